/*
 * Runs the fishing screen as a J2ME canvas that both draws and plays the game. A background thread
 * in run advances timers, rod strain and the inspector and lure countdowns every frameDelay
 * milliseconds, then calls repaint. paint draws the scene and also does most of the logic: bite
 * rolls through catchFish, fish movement, line, strain and landing checks, the inspector check and
 * lure damage. keyPressed and keyReleased flip the state flags through aiming, cast, hooked and
 * reeling, and result popups. Inventories, tables, clock, images and key codes live in the shared
 * game object, which several methods change directly.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Stages change only through the boolean flags below, so any new flag must also be cleared in
 * resetState and returnToMenu.
 */
public final class FishingCanvas extends Canvas implements Runnable { 
	/**
	 * Shared game object holding inventories, lookup tables, images, the clock and the game-action
	 * codes that keyPressed compares against.
	 */
	private RR game;
	
	/**
	 * Created once by start; its loop has no exit.
	 */
	public Thread thread;
	
		// индикаторы
	public boolean casting = false;
	/**
	 * Stays true until start launches the thread, which keeps later start calls from creating a
	 * second one.
	 */
	public boolean started = true;
	/**
	 * While set, paint writes selectIndex into game.chosenItems[4] every frame, so browsing
	 * changes the active bait at once.
	 */
	public boolean selecting = false;
	/**
	 * Set by catchFish; switches paint to the fight branch and makes run call updateRod.
	 */
	public boolean hooked = false;
	/**
	 * True while the action key is held on a hooked fish; keyPressed ignores every key while it is
	 * set.
	 */
	public boolean reeling = false;
	/**
	 * For shallow baits this is held true while the action key is down; catchFish hooks only when
	 * it is set, and it also allows applyDamage.
	 */
	public boolean strikePending = false;
	public boolean showingCatch = false;
	/**
	 * Set by paint when some tackle slot is empty; the next key press clears it.
	 */
	public boolean rigNotReady = false;
	/**
	 * Set by loseTackle when the rod entry is removed, not when the line breaks.
	 */
	public boolean lineBroken = false;
	public boolean fishEscaped = false;
	public boolean reelBroken = false;
	/**
	 * Also stops run from counting inspectionTimer down.
	 */
	public boolean inspectorCaught = false;
	/**
	 * Chosen in cast: bait types 14 to 17 make it true.
	 */
	public boolean shallow = false;
	/**
	 * Set by applyDamage; while true, run stops counting recoveryTimer down.
	 */
	public boolean lureLost;
	public boolean hookLost;
	public boolean newRecord = false;
	/**
	 * Set by breakLine.
	 */
	public boolean gotAway;
		
		// вспомогательные переменные
	public int digitIndex;
	/**
	 * Grows by rate each tick; paint calls catchFish once it passes biteTarget, and a failed bite
	 * sets it back to 0.
	 */
	public int elapsed;
	/**
	 * Ticks to wait before a bite roll: 1 to 4 for shallow baits, 2 to 5 otherwise, because
	 * randomBetween excludes its upper bound.
	 */
	public int biteTarget;
	/**
	 * 1 after cast and 0 otherwise, so elapsed and eventTimer only move during a cast.
	 */
	public int rate;
	/**
	 * 1-based position in game.baitCatches while choosing bait.
	 */
	public int selectIndex = 1;
	/**
	 * Downward step per tick given to hookVelocity[1] while reeling.
	 */
	public int hookStep;
	/**
	 * Fish type rolled in catchFish; indexes fishStats, shopPrices, fishImages, fishNames and
	 * fishRecords.
	 */
	public int fishIndex;
	/**
	 * Fish weight from catchFish, shown through game.gr_to_kg and checked against line strength
	 * and rod capacity.
	 */
	public int weight;
	/**
	 * Position of the hooked fish during the fight, starting at the cast point.
	 */
	public int tipX;
	public int tipY;
	/**
	 * Rod bend term; starts at 55 in cast and is moved toward a weight-based target by updateRod,
	 * never below -14.
	 */
	public int rodAngle;
	/**
	 * Half the horizontal distance from rod to fish, clamped to -35..35, used as arc width.
	 */
	public int bendX;
	public int bendHeight;
	/**
	 * Fish weight as a percentage of the rod's capacity; it sets how fast tension builds and
	 * strain decays.
	 */
	public int loadRatio;
	/**
	 * Counts rate ticks while hooked; passing eventInterval gives the fish a new motion.
	 */
	public int eventTimer;
	/**
	 * X of the rod image: hookX - 24, or 3 when hookX is under 30.
	 */
	public int rodX;
	public int baseY = 107;
	/**
	 * Amount added to strain per tick while reeling.
	 */
	public int tension = 0;
	/**
	 * Strain meter: 123 or more breaks rod or reel, and it is also the pixel width of the meter
	 * bar.
	 */
	public int strain = 0;
	/**
	 * Milliseconds run sleeps between ticks.
	 */
	public int frameDelay = 100;
	public int eventInterval = 1;
	/**
	 * waitTimer grows by waitStep per hooked tick; once it passes biteDelay the fish may escape,
	 * and both timers restart.
	 */
	public int waitTimer = 0;
	public int biteDelay = 0;
	public int waitStep = 0;
	/**
	 * Money actually taken by the last inspection.
	 */
	public int fineAmount = 0;
	/**
	 * Counted down by run; at 0 or below paint calls checkInspector, which sets a new 1000 to
	 * 2999.
	 */
	public int inspectionTimer;
	/**
	 * Counted down unless lureLost; the frame that sees exactly 0 calls applyDamage if a strike is
	 * held.
	 */
	public int recoveryTimer;
	/**
	 * Loop cursor for shifting inventory rows in the damage and catch methods.
	 */
	public int shiftIndex = 0;
	public int removeIndex = 0;
	/**
	 * Highest slot rolled so far in catchFish.
	 */
	public int maxIndex = 0;
	/**
	 * Per-tick fish movement: [0] is x, [1] is y.
	 */
	public int[] hookVelocity = new int[2];
	
		// для каждого места: число рыб, номера рыб, затем для каждой рыбы пара (шанс, доля веса)
	public int[][] biteChances = {
		{20,0,0,
		1,1,2,2,4,4,5,6,8,8,19,17,9,15,13,10,14,22,100,20,30,50,100,
		10,10,97,100,35,10,95,80,10,40,30,50,20,50,40,80,40,10,95,50,40,20,5,15,20,15,40,
		20,20,50,40,20,60,60,30},
		{20,0,0,
		1,1,2,2,3,3,5,6,7,7,12,12,11,11,21,16,18,18,100,30,20,60,100,
		10,50,40,100,40,15,60,100,50,20,80,30,30,50,30,50,50,10,99,100,30,10,95,50,30,10,95,100,50,15,95,60,50,10,95},
		{20,0,0,
		1,1,2,2,4,4,5,5,7,7,19,19,9,15,13,23,22,16,100,10,50,30,60,30,20,75,100,40,10,70,80,30,30,60,100,
		30,10,80,10,40,10,60,70,30,10,50,10,30,10,50,40,30,30,30,20,60,30,40},
		{20,0,0,
		1,17,20,2,4,4,5,5,8,8,19,19,9,15,13,23,10,22,100,40,20,98,60,30,10,100,10,95,15,80,100,40,20,100,100,50,
		20,85,30,60,10,100,100,70,15,95,10,90,10,95,10,97,10,95,10,97,10,95},
	};
	
		// коды ячеек сетки места: строка — по вертикали, столбец — по горизонтали, символ — по номеру места
	public String[][] fishCodes = { 
		{"0333", "3333", "2233", "1123", "1113", "1124", "2224", "1142", "1141", "1122"},
		{"2233", "4434", "3304", "2223", "0012", "2223", "4422", "3343", "2332", "2134"},
		{"1133", "3314", "2223", "3322", "0011", "1122", "2211", "1430", "2434", "1234"},
		{"1010", "1103", "2201", "2211", "1102", "0011", "0010", "1212", "0212", "0120"},
		{"0000", "0000", "1100", "0002", "0002", "0000", "0011", "0111", "0101", "0100"}
	};
	
		// координаты точек мест рыбалки
	public int[][] spotBounds = { {14, 50, 161, 129}, {14, 43, 161, 129}, {14, 36, 161, 129}, {14, 40, 161, 129} };
	
	/**
	 * Centre x and two text rows for popup messages.
	 */
	public int textX = 86;
	public int textY1 = 53;
	public int textY2 = 73;
	/**
	 * Aiming cursor, set back to 86,71 on each reset.
	 */
	public int hookX = 86;
	public int hookY = 71;
	
	public Random random;
	
	/**
	 * Reused in paint to split hour and minute into digits.
	 */
	public StringBuffer digitBuffer = new StringBuffer();
	
	/**
	 * Full screen mode lets paint use the whole display.
	 */
	public FishingCanvas(RR game1) {
		random = new Random();
		game = game1;
		setFullScreenMode(true);
	}
	
	/**
	 * A new inspection delay is set on every call, but the thread is started only on the first
	 * one.
	 */
	public final void start() {
		inspectionTimer = randomBetween(1000, 3000);
		
		if (started) {
			thread = new Thread(this);
			
			if (started)  {
				thread.start();
			}
		
			started = false;
		}
	}

	/**
	 * One tick: trip-end check, countdowns, hooked-fish timers, strain, then repaint and sleep.
	 * Logic that depends on these values runs in paint.
	 */
	public final void run() {
		while (true){
			// When the clock reaches the trip end hour:minute, both are replaced by 100 so the
			// same minute does not fire again, and the screen returns to the menu.
			if (game.minute == game.tripStart[1]){
				if (game.hour == game.tripStart[0]) {
					game.tripStart[0] = 100; game.tripStart[1] = 100;
					returnToMenu();
				}
			}
				
			if (!inspectorCaught) inspectionTimer--;
			if (!lureLost) recoveryTimer--;
			
			// Changes elapsed only while rate is 1, which is after a cast.
			elapsed += rate;
			
			// Rod bend and fight timers only move while a fish is on and the rod entry has not
			// been removed.
			if (hooked & !lineBroken){
				updateRod();
				eventTimer += rate;
				waitTimer += waitStep;
			}
			
			// While reeling, strain rises by tension until it reaches 128 (it can go a little
			// past, e.g. 125 + 10 = 135); otherwise it falls by loadRatio / 5, at least 1 per
			// tick. Example: loadRatio 50 gives 10 per tick, loadRatio 4 gives 1.
			if (reeling & strain < 128) {
				strain += tension;
			}
			else if (strain > 0) {
				if ((loadRatio / 5) < 1) {
					strain--;
				}
				else {
					strain -= loadRatio / 5;
				}
			}
			
			// paint also runs game logic, so each repaint also moves the game forward.
			repaint();
			
			try {
				Thread.sleep(frameDelay);
			}
			catch (InterruptedException interruptedexception) {}
		}
	}
	
	/**
	 * Every coordinate is shifted by game.turn and game.score. Logic here reads and writes the
	 * same fields as the thread and key handlers.
	 */
	public final void paint(Graphics g){
		// System face, bold, medium size.
		g.setFont(Font.getFont(0, 1, 0));
		g.setColor(0,0,0);	
		g.fillRect(0,0,g.getClipWidth(),g.getClipHeight()); 
		
		// images
		
		if (!game.daytime) g.drawImage(game.waterImages[game.selectedSlot+4], 0+game.turn, 0+game.score, 0);
		else g.drawImage(game.waterImages[game.selectedSlot], 0+game.turn, 0+game.score, 0);//fishing bg
		
		// Not casting: either a result popup or the aiming view.
		if (!casting){
			// Any failure flag shows a white box with its message; anchor 17 is HCENTER | TOP.
			if (lineBroken | inspectorCaught | fishEscaped | reelBroken | lureLost | hookLost | gotAway){
				g.setColor(255, 255, 255);
				g.fillRect(17+game.turn, 20+game.score, 134, 107);
				g.setColor(129, 150, 85);
				g.drawRect(20+game.turn, 22+game.score, 126, 100);
				
				g.setColor(0, 0, 0);
	  			
	  			if (fishEscaped | hookLost){
					// One-line messages sit midway between the two text rows: (53 + 73) / 2 = 63.
					g.drawString("Сорвалась, падла =(", textX+game.turn, (textY1  + textY2) / 2+game.score, 17);
				}
				if (gotAway){
					g.drawString("леска", textX+game.turn, textY1+game.score, 17);
					g.drawString("наебнулась", textX+game.turn, textY2+game.score, 17);
				}
				if (lineBroken){
					g.drawString("удочка", textX+game.turn, textY1+game.score, 17);
					g.drawString("наебнулась", textX+game.turn, textY2+game.score, 17);
				}
				if (reelBroken){
					g.drawString("катушка", textX+game.turn, textY1+game.score, 17);
					g.drawString("наебнулась", textX+game.turn, textY2+game.score, 17);
				}
				if (inspectorCaught){
					g.drawString("РЫБИНСПЕКТОР", textX+game.turn, textY1+game.score, 17);
					g.drawString("штраф: " + String.valueOf(fineAmount), textX+game.turn, textY2+game.score, 17);
				}
				if (lureLost){
					g.drawString("Оторвал блесну бля =(", textX+game.turn, (textY1 + textY2) / 2+game.score, 17);			
				}
			}
			else {
				// Aiming view: rod, a cursor with 5-pixel arms at hookX,hookY, and the line.
				if (!game.daytime) g.drawImage(game.waterImages[game.selectedSlot+4], 0+game.turn, 0+game.score, 0);
				else g.drawImage(game.waterImages[game.selectedSlot], 0+game.turn, 0+game.score, 0);//fishing bg
				
					// speen		
				g.drawImage(game.speenImages[0], 17+game.turn, baseY+game.score, 0); // first speen
				
					// hook
				g.setColor(255, 255, 255);
				g.drawLine(hookX+game.turn - 5, hookY+game.score, hookX+game.turn + 5, hookY+game.score);
				g.drawLine(hookX+game.turn, hookY+game.score - 5, hookX+game.turn, hookY+game.score + 5);
					// line
				g.setColor(0, 0, 0);
				g.drawLine(25+1+game.turn, baseY+game.score, 25+1+game.turn, baseY - 60+game.score);
				g.drawLine(25+game.turn, baseY+game.score, 25+1+game.turn, baseY - 42+game.score);
				g.drawLine(25+game.turn, baseY+game.score, 25+1+game.turn, baseY - 60+game.score);	
			}
		}
		else {
			// A cast shows only when all five tackle slots (chosenItems 0 to 4) are filled;
			// otherwise the "not assembled" box is drawn.
			if (game.chosenItems[0] != 0 & game.chosenItems[1] != 0 & game.chosenItems[2] != 0 & game.chosenItems[3] != 0 & game.chosenItems[4] != 0){
				// speen + hook + line
				if (!hooked){
						// hook + line
					g.setColor(255, 255, 255);
					
					if (!game.daytime) g.drawImage(game.waterImages[game.selectedSlot+4], 0+game.turn, 0+game.score, 0);
					else g.drawImage(game.waterImages[game.selectedSlot], 0+game.turn, 0+game.score, 0);//fishing bg
					
					// Waiting for a bite: rod at rodX and a small hook marker.
					g.drawImage(game.speenImages[0], rodX - 1+game.turn, baseY+game.score, 0); // first speen
					
					g.setColor(0, 0, 0);
					g.drawLine(rodX + 7+game.turn, baseY+game.score, rodX + 7+game.turn, baseY - 42+game.score);
					g.drawLine(rodX + 8+game.turn, baseY+game.score, rodX + 7+game.turn, baseY - 42+game.score);
					g.drawLine(rodX + 8+game.turn, baseY+game.score, rodX + 7+game.turn, baseY - 60+game.score);
					
					g.setColor(255, 255, 255);
					g.drawLine(hookX - 1+game.turn, hookY+game.score, hookX + 1+game.turn, hookY+game.score);
					g.drawLine(hookX+game.turn, hookY - 1+game.score, hookX+game.turn, hookY + 1+game.score);
					
					g.setColor(170, 170, 170);
									
						// наживка
					g.setColor(255, 255, 255);
					// The bait type in baitCatches[..][0] is 1-based, hence the -1 into
					// baitImages.
					if (game.chosenItems[4] != 0) g.drawImage(game.baitImages[game.baitCatches[game.chosenItems[4]-1][0]-1], 143+game.turn, 148+game.score, 0);
					
					// catchFish either hooks the fish or sets elapsed back to 0, which restarts
					// the wait.
					if (elapsed > biteTarget){
						catchFish();
					}
					
					// With a shallow bait and the key held, the hook sinks 1 pixel per frame; at
					// the spot's bottom edge the cast ends through resetState.
					if (shallow & strikePending){
						if (hookY < spotBounds[game.selectedSlot][3]) hookY++; // fall
						else {
							resetState();
						}
					}
				}
				else {
					// On the first hooked frame with a strike held, the strike turns into reeling
					// and the fight starts at the hook point.
					if (!reeling & strikePending){	
						strikePending = false;
						tipX = hookX;
						tipY = hookY;
						hookStep = 1;
						
						reeling = true;
						increaseTension();
					}
					
					// After biteDelay ticks on the hook, deep baits roll against hook quality and
					// shallow baits have a 30 percent loss chance; both reset the wait.
					if (waitTimer > biteDelay) {
						if (!shallow) rollFishEscape();
						else rollHookLost();
					}
					
					// Free fish get a random velocity; while reeling, the motion becomes straight
					// down by hookStep. eventTimer is cleared only in the first case.
					if (eventTimer > eventInterval) {
						if (!reeling) {
							randomizeHook();
					 		eventTimer = 0;
					 	}
					 	else {
							hookVelocity[0] = 0;
							hookVelocity[1] = hookStep;
					 	}
					}
					
					if (!reeling) {
						// Strictly inside the spot the velocity is applied as is.
						if  (tipX > spotBounds[game.selectedSlot][0] & tipX < spotBounds[game.selectedSlot][2] & tipY > spotBounds[game.selectedSlot][1] & tipY < spotBounds[game.selectedSlot][3] & !reeling){
							tipX += hookVelocity[0];
							tipY += hookVelocity[1];
						}
						else {
							// On or past an edge, each of the four checks adds either the velocity
							// or a fixed 2. Example, bottom 129, tipY 129, vy 1: the third check
							// gives 130, the fourth gives 128, so the fish ends back inside.
							if (tipX >= spotBounds[game.selectedSlot][0] & hookVelocity[0] > 0) tipX += hookVelocity[0];
							else tipX += 2;
							
							if (tipX <= spotBounds[game.selectedSlot][2] & hookVelocity[0] < 0) tipX += hookVelocity[0];
							else tipX -= 2;
							
							if (tipY >= spotBounds[game.selectedSlot][1] & hookVelocity[1] > 0) tipY += hookVelocity[1];
							else tipY += 2;
							
							if (tipY <= spotBounds[game.selectedSlot][3] & hookVelocity[1] < 0) tipY += hookVelocity[1];
							else tipY -= 2;
						}
					}
					else {
						// The line's strength is lineTable[line type][0]; a heavier fish breaks
						// it.
						if (Integer.parseInt(game.lineTable[game.lineCatches[game.chosenItems[2]-1][0]][0]) < weight) {
							breakLine();
						}
						
						// Strain at 123 or more costs the rod or the reel.
						if (strain >= 123){
							loseTackle();
						}
						
						// Reeling pulls the fish down to the bottom bound (129 on every spot), and
						// reaching it lands the fish.
						if (tipY < spotBounds[game.selectedSlot][3]) 
							tipY += hookVelocity[1];
						else
							keepCatch();
					}
					
				// speen
					g.setColor(170, 170, 170);
								
						// bg filling
					if (!game.daytime) g.drawImage(game.waterImages[game.selectedSlot+4], 0+game.turn, 0+game.score, 0);
					else g.drawImage(game.waterImages[game.selectedSlot], 0+game.turn, 0+game.score, 0);//fishing bg
					
					// The thread's decay can push strain below zero, and the meter needs a
					// non-negative width.
					if (strain<0) strain = 0;
					
					g.setColor(0, 0, 0);
					// Rod arcs bend toward the fish's side; for tipX from rodX+10 to rodX+13 both
					// sets are drawn.
					if (tipX < (rodX+14)) {
						g.drawArc(rodX+game.turn + 9 - bendX, baseY+game.score - (bendHeight / 2) - (rodAngle / 2)+10, bendX, bendHeight - bendX / 4 + rodAngle, 0, 120 - rodAngle);
						g.drawArc(rodX+game.turn + 8 - bendX, baseY+game.score - (bendHeight / 2) - (rodAngle / 2)+10, bendX+1, bendHeight - bendX / 4 + rodAngle, 0, 100 - rodAngle);
						
					  					 g.drawArc(rodX+game.turn + 7 - bendX, baseY+game.score - (bendHeight / 2) - (rodAngle / 2)+10, bendX+3, bendHeight - bendX / 4 + rodAngle, 0, 70 - rodAngle);
					}
					if (tipX >= rodX+10) {
						g.drawArc(rodX+game.turn + 8, baseY+game.score - (bendHeight / 2) - (rodAngle / 2)+10, -bendX+3, bendHeight - bendX / 4 + rodAngle, 180, -70 + rodAngle);
					
  								g.drawArc(rodX+game.turn + 8, baseY+game.score - (bendHeight / 2) - (rodAngle / 2)+10, -bendX+1, bendHeight - bendX / 4 + rodAngle, 180, -100 + rodAngle);
					
						g.drawArc(rodX+game.turn + 9, baseY+game.score - (bendHeight / 2) - (rodAngle / 2)+10, -bendX, bendHeight - bendX / 4 + rodAngle, 180, -120 + rodAngle);
					}
					
					
						// second speen
					g.drawImage(game.speenImages[0], rodX+game.turn, baseY+game.score, 0);
										
					g.setColor(255, 255, 255);
					g.drawLine(tipX - 1+game.turn, tipY+game.score, tipX + 1+game.turn, tipY+game.score);
					g.drawLine(tipX+game.turn, tipY - 1+game.score, tipX+game.turn, tipY + 1+game.score);
					
					// Example: strain 61 gives 255 * 61 / 122 = 127, so the colour is (127, 128,
					// 0), halfway from green to red.
					int shade = 255 * Math.max(0, Math.min(strain, 122)) / 122; // the game thread may move strain past the checks above
					g.setColor(shade, 255 - shade, 0);
					
					// The meter frame is 122 wide, matching the clamp in shade.
					g.drawRect(7+game.turn, 149+game.score, 122, 15);
					g.fillRect(9+game.turn, 151+game.score, strain, 12);
					
					// наживка
					if (game.chosenItems[4] != 0) g.drawImage(game.baitImages[game.baitCatches[game.chosenItems[4]-1][0]-1], 143+game.turn, 148+game.score, 0);
				}
			
				// Catch card over the scene: fish image, name in red on a new record, and the
				// weight.
				if (showingCatch){
					g.setColor(0, 0, 0);
					
					if (!game.daytime) g.drawImage(game.waterImages[game.selectedSlot+4], 0+game.turn, 0+game.score, 0);
					else g.drawImage(game.waterImages[game.selectedSlot], 0+game.turn, 0+game.score, 0);
					
					g.setColor(255, 255, 255);
					g.fillRect(17+game.turn, 20+game.score, 134, 107);
					g.setColor(129, 150, 85);
					g.drawRect(20+game.turn, 22+game.score, 126, 100);
					
					g.drawImage(game.fishImages[fishIndex], textX+game.turn, textY1+game.score, Graphics.HCENTER | Graphics.VCENTER);
					if (newRecord) g.setColor(250, 0, 0);
					else g.setColor(0, 0, 0);
					g.drawString(game.fishNames[fishIndex], textX+game.turn, textY2+game.score, 17);
					g.drawString(game.gr_to_kg(weight), textX+game.turn, textY2 + 14+game.score, 17);
				}
			}
			else {
				g.setColor(255, 255, 255);
				g.fillRect(17+game.turn, 20+game.score, 134, 107);
				g.setColor(129, 150, 85);
				g.drawRect(20+game.turn, 22+game.score, 126, 100);
				
				g.setColor(0, 0, 0);
				
				g.drawString("Снасть", textX+game.turn, textY1+game.score, 17);
				g.drawString("не собрана", textX+game.turn, textY2+game.score, 17);
				
				// The next key press sees this flag and resets.
				rigNotReady = true;
			}
		}
		
		// Runs after drawing so a fine ends the cast from this frame on.
		if (inspectionTimer <= 0) checkInspector();
		// recoveryTimer keeps counting below zero, so only a frame that sees exactly 0 can trigger
		// applyDamage.
		if (recoveryTimer == 0) 
			if (strikePending) applyDamage();
		
		// Draws the chosen bait, blue arrows on both sides, and its name and count; anchor 24 is
		// RIGHT | TOP.
		if (selecting) { // выбор наживки
			if (game.itemCounts[4] != 0){
				game.chosenItems[4] = selectIndex;
				g.drawImage(game.baitImages[game.baitCatches[selectIndex-1][0]-1], 143+game.turn, 148+game.score, 0);
			}
			
			g.setColor(0, 0, 250);
			g.drawLine(141+game.turn, 157+game.score, 143+game.turn, 154+game.score);
			g.drawLine(141+game.turn, 157+game.score, 143+game.turn, 161+game.score);
			g.drawLine(163+game.turn, 154+game.score, 165+game.turn, 157+game.score);
			g.drawLine(163+game.turn, 161+game.score, 165+game.turn, 157+game.score);
			
			g.setColor(250, 250, 250);
			g.setFont(Font.getFont(0, 1, 8));
			g.drawString(game.baitTable[game.baitCatches[game.chosenItems[4]-1][0]][0] + " " + 
			game.baitCatches[game.chosenItems[4]-1][1] + " шт", 164+game.turn, 129+game.score, 24);
		}
		
		g.setColor(196, 207, 228);
		g.fillRoundRect(1+game.turn, 1+game.score, 21, 10, 5, 5);
		
		g.setColor(0, 0, 0);
		g.setFont(Font.getFont(64, 1, 8));
		// The buffer holds at most two characters, so deleting 0..2 empties it; digit images start
		// at waterImages[9], and waterImages[8] is the separator.
		digitBuffer.delete(0, 2);
		digitBuffer.append(Integer.toString(game.hour));
		
		// Example: hour 14 gives '1','4', so images 10 and 13; hour 7 gives image 9 (zero) then
		// image 16.
		if (game.hour  > 9) {
			g.drawImage(game.waterImages[Integer.parseInt(String.valueOf(digitBuffer.charAt(0)))+9], 3+game.turn, 2+game.score, 0);
			g.drawImage(game.waterImages[Integer.parseInt(String.valueOf(digitBuffer.charAt(1)))+9], 11+game.turn, 2+game.score, 0);
		} else {
			g.drawImage(game.waterImages[9], 3+game.turn, 2+game.score, 0);
			g.drawImage(game.waterImages[Integer.parseInt(String.valueOf(digitBuffer.charAt(0)))+9], 11+game.turn, 2+game.score, 0);
		}
		
		g.drawImage(game.waterImages[8], 20+game.turn, 2+game.score, 0);
		
		digitBuffer.delete(0, 2);
		digitBuffer.append(Integer.toString(game.minute));
		
		if (game.minute  > 9) {
			g.drawImage(game.waterImages[Integer.parseInt(String.valueOf(digitBuffer.charAt(0)))+9], 22+game.turn, 2+game.score, 0);
			g.drawImage(game.waterImages[Integer.parseInt(String.valueOf(digitBuffer.charAt(1)))+9], 30+game.turn, 2+game.score, 0);
		} else {
			g.drawImage(game.waterImages[9], 22+game.turn, 2+game.score, 0);
			g.drawImage(game.waterImages[Integer.parseInt(String.valueOf(digitBuffer.charAt(0)))+9], 30+game.turn, 2+game.score, 0);
		}
	}
	
	
		//void helpers 
	private void rollHookLost(){
		// Resetting the wait lets a surviving cast roll again after another biteDelay ticks.
		waitStep = 0;
		waitTimer = 0;
		
		// randomBetween(0, 100) yields 0..99, so 30 of 100 values lose the hook.
		if (randomBetween(0, 100) < 30) {
			hookLost = true;
			casting = false;
			tension = 0;
			rate = 0;
			reeling = false;
		}
	}
	
	/**
	 * Ends the cast and uses up tackle: more than 10 units of line lose 10, otherwise the line
	 * entry is removed by shifting later rows left and the slot is cleared; bait loses one piece
	 * or its entry the same way.
	 */
	private void applyDamage(){		
		casting = false;
		tension = 0;
		rate = 0;
		reeling = false;
		
						// line
		if (game.lineCatches[game.chosenItems[2]-1][1] > 10) game.lineCatches[game.chosenItems[2]-1][1] -= 10;
		else
		{
			shiftIndex = game.chosenItems[2]-1;
			
			while (shiftIndex < game.itemCounts[2]) {
				game.lineCatches[shiftIndex][0] = game.lineCatches[shiftIndex + 1][0];
				game.lineCatches[shiftIndex][1] = game.lineCatches[shiftIndex + 1][1];
				shiftIndex++;
			}
		
			game.itemCounts[2]--;
			game.chosenItems[2] = 0;
		}
						// bait
		if (game.baitCatches[game.chosenItems[4]-1][1] > 1) game.baitCatches[game.chosenItems[4]-1][1]--;
		else
		{
			shiftIndex = game.chosenItems[4]-1;
			
			while (shiftIndex < game.itemCounts[4]) {
				game.baitCatches[shiftIndex][0] = game.baitCatches[shiftIndex + 1][0];
				game.baitCatches[shiftIndex][1] = game.baitCatches[shiftIndex + 1][1];
				shiftIndex++;
			}
		
			game.itemCounts[4]--;
			game.chosenItems[4] = 0;
		}
		
		// Bait entries may have moved, so the selector goes back to the first one.
		selectIndex = 1;
		lureLost = true;
		// A fresh delay before the next recoveryTimer check.
		recoveryTimer = randomBetween(70, 200);
	}
	
	/**
	 * Target angle is (86 - weight * 86 / capacity) / 2 - 14, or that minus 21 instead of 14 while
	 * reeling. Example: weight at half capacity gives 43 / 2 - 14 = 7; from 55 the angle drops by
	 * 2 per tick to 7, and while reeling it sinks by 1 toward 0.
	 */
	private void updateRod() {
		if (!reeling) {
			if (rodAngle > ((86 - (weight * 86) / Integer.parseInt(game.rodTable[game.rodCatches[game.chosenItems[0]-1]][1])) / 2) - 14) {
				rodAngle -= 2;
			}
			if (rodAngle < ((86 - (weight * 86) / Integer.parseInt(game.rodTable[game.rodCatches[game.chosenItems[0]-1]][1])) / 2) - 14) {
				rodAngle++;
			}
		}
		else {
			if (rodAngle > ((86 - (weight * 86) / Integer.parseInt(game.rodTable[game.rodCatches[game.chosenItems[0]-1]][1])) / 2) - 21) {
				rodAngle--;
			}
		}
		
		if (rodAngle < -14) {
			rodAngle = -14;
		}
		
		// Example: rodX 62, tipX 100 gives (72 - 100) / 2 = -14.
		bendX = (rodX + 10 - tipX) / 2;
		
		if (bendX > 35) {
			bendX = 35;
		}
		
		if (bendX < -35) {
			bendX = -35;
		}
		
		bendHeight = 107;
	}
	
	/**
	 * Applies only with fish in the keepnet and no boat: each fish of type 13 or 17 adds 100.
	 * Money that cannot cover the fine is taken in full. Example: three such fish and 250 money
	 * give a fine of 300, then a fine of 250 and 0 left.
	 */
	private void checkInspector(){
		fineAmount = 0;
		
		if (game.keepnetCount != 0 & !game.hasBoat){
			for (int i=0; i<game.keepnetCount; i++){
				if (game.keepnetFish[i][0] == 13 | game.keepnetFish[i][0] == 17){
					fineAmount += 100;
					inspectorCaught = true;
				}
			}

			if (game.money >= fineAmount)
				game.money -= fineAmount;
			else {
				fineAmount = game.money;
				game.money = 0;
			}
		}
		
		// Rescheduled on every call, whether or not anyone was fined.
		inspectionTimer = randomBetween(1000, 3000);
		
		// A fine stops any fight in progress.
		if (inspectorCaught) {
			casting = false;
			strain = 0;
			tension = 0;
			rate = 0;
			reeling = false;
		}
	}
	
	private void rollFishEscape() {
		waitStep = 0;
		waitTimer = 0;
		
		// Hook quality is hookTable[hook type][2]; rolls above it escape. Example: 70 lets 71..99
		// through, a 29 percent chance.
		if (randomBetween(0, 100) > Integer.parseInt(game.hookTable[game.hookCatches[game.chosenItems[3]-1][0]][2])) {
			fishEscaped = true;
			
			casting = false;
			tension = 0;
			rate = 0;
			reeling = false;
		}
	}
	
	/**
	 * Line break: ends the fight and uses up line (10 units or the entry), one hook and one bait,
	 * with entries removed by shifting later rows left.
	 */
	private void breakLine() { 
		casting = false;
		tension = 0;
		rate = 0;
		reeling = false;
						// line
		if (game.lineCatches[game.chosenItems[2]-1][1] > 10) game.lineCatches[game.chosenItems[2]-1][1] -= 10;
		else
		{
			shiftIndex = game.chosenItems[2]-1;
			
			while (shiftIndex < game.itemCounts[2]) {
				game.lineCatches[shiftIndex][0] = game.lineCatches[shiftIndex + 1][0];
				game.lineCatches[shiftIndex][1] = game.lineCatches[shiftIndex + 1][1];
				shiftIndex++;
			}
		
			game.itemCounts[2]--;
			game.chosenItems[2] = 0;
		}
						// hook
		if (game.hookCatches[game.chosenItems[3]-1][1] > 1) game.hookCatches[game.chosenItems[3]-1][1]--;
		else
		{
			shiftIndex = game.chosenItems[3]-1;
			
			while (shiftIndex < game.itemCounts[3]) {
					game.hookCatches[shiftIndex][0] = game.hookCatches[shiftIndex + 1][0];
					game.hookCatches[shiftIndex][1] = game.hookCatches[shiftIndex + 1][1];
					shiftIndex++;
			}
		
			game.itemCounts[3]--;
			game.chosenItems[3] = 0;
		}
						// bait
		if (game.baitCatches[game.chosenItems[4]-1][1] > 1) game.baitCatches[game.chosenItems[4]-1][1]--;
		else
		{
			shiftIndex = game.chosenItems[4]-1;
			
			while (shiftIndex < game.itemCounts[4]) {
				game.baitCatches[shiftIndex][0] = game.baitCatches[shiftIndex + 1][0];
				game.baitCatches[shiftIndex][1] = game.baitCatches[shiftIndex + 1][1];
				shiftIndex++;
			}
		
			game.itemCounts[4]--;
			game.chosenItems[4] = 0;
		}
		
		selectIndex = 1;
		gotAway = true;
	}
	
	/**
	 * Equal odds: the rod or the reel entry is removed, and lineBroken or reelBroken reports
	 * which.
	 */
	private void loseTackle() {
		casting = false;
		strain = 0;
		tension = 0;
		rate = 0;
		reeling = false;
		
		if (randomBetween(0, 100) < 50) {
			
			removeIndex = game.chosenItems[0]-1;
			
			while (removeIndex < game.itemCounts[0]) {
				game.rodCatches[removeIndex] = game.rodCatches[removeIndex + 1];
				removeIndex++;
			}
		
			game.itemCounts[0] = game.itemCounts[0] - 1;
			game.chosenItems[0] = 0;
			
			lineBroken = true;
		}
		else {
			removeIndex = game.chosenItems[1]-1;
			
			while (removeIndex < game.itemCounts[1]) {
				game.reelCatches[removeIndex] = game.reelCatches[removeIndex + 1];
				removeIndex++;
			}
		
			game.itemCounts[1] = game.itemCounts[1] - 1;
			game.chosenItems[1] = 0;
			
			reelBroken = true;
		}
	}
	
	/**
	 * Back to aiming: clears fight and result flags, meter and cursor.
	 */
	private void resetState() {
		casting = false;
		hookLost = false;
		lureLost = false;
		frameDelay = 100;
		hookStep = 0;
		reeling = false;
		tension = 0;
		elapsed = 0;
		hooked = false;
		casting = false;
		showingCatch = false;
		hookX = 86;
		hookY = 71;
		lineBroken = false;
		gotAway = false;
		reelBroken = false;
		fishEscaped = false;
		inspectorCaught = false;
		strain = 0;
	}
	
	/**
	 * vx is -2..2; vy is -1..1 above y 80 and -1..0 below it, so deep fish only rise or stay. The
	 * next change comes after 0..9 ticks.
	 */
	private void randomizeHook() {
		frameDelay = 100;
		
		hookVelocity[0] = randomBetween(-2, 3);
		
		if (tipY < 80)
			hookVelocity[1] = randomBetween(-1, 2);
		else
			hookVelocity[1] = randomBetween(-1, 1);
			
		eventInterval = randomBetween(0, 10);
	}
	
	private void startSelect(){
		// rate 0 stops elapsed, so the bite countdown pauses while choosing.
		rate = 0;
		selecting = true;
	}
	
	private void closeSelect(){
		selecting = false;
		// Closing the selector also cancels a running cast.
		casting = false;
	}
	
	private void catchFish(){
		// randomBetween(0, 1) is always 0, so the first hooked tick already reaches the movement
		// check.
		eventInterval = randomBetween(0, 1);
		
		// slot is 1..20.
		int slot = randomBetween(1, biteChances[game.selectedSlot][0] + 1); // ряд вероятностей ловли в локации
		if (slot > maxIndex) maxIndex = slot;
		
		fishIndex = biteChances[game.selectedSlot][slot]; // поймано (рыба)
		// The cell under the fish gives a digit, which picks the fish's bite chance for that part
		// of the water.
		int biteMax = game.biteChances[fishIndex][Integer.parseInt(String.valueOf(fishCodes[gridCell(tipX, tipY)[1]][gridCell(tipX, tipY)[0]].charAt(digitIndex)))]; 
			
		if (randomBetween(0, 100) <= biteMax) { // если поймано
			int ci1 = randomBetween(0, 100);
			int ci2;
				
			int biteMin;
				
			// Weight lies between min and min + (max - min) * share / 100, upper bound excluded.
			// Example: min 100, max 1100, share 20 gives 100..299.
			weight = randomBetween(Integer.parseInt(game.fishStats[fishIndex][0]), Integer.parseInt(game.fishStats[fishIndex][0]) + ((Integer.parseInt(game.fishStats[fishIndex][1]) - Integer.parseInt(game.fishStats[fishIndex][0])) * (biteChances[game.selectedSlot][slot * 2 + 20]) / 100));
			// The denominator reduces to min - max, so this is the weight's percent position in
			// the full range. Example: weight 300 gives 20000 / 1000 = 20, and both rolls below
			// must be 20 or more, so heavy fish pass less often.
			biteMin = -((weight - Integer.parseInt(game.fishStats[fishIndex][0])) * 100) / (weight - Integer.parseInt(game.fishStats[fishIndex][1]) - (weight - Integer.parseInt(game.fishStats[fishIndex][0])));
				
			if (ci1 >= biteMin) {
				ci2 = randomBetween(0, 100);
				if (ci2 >= biteMin) {
					// Day uses shopPrices[fish][3], then the spot chance, then the bait column
					// fishStats[fish][bait type + 1]; shallow baits also need a held strike.
					if (game.daytime & randomBetween(1, 100) <= game.shopPrices[fishIndex][3]) { 
						if (randomBetween(1, 100) <= biteChances[game.selectedSlot][slot * 2 + 19]) {
							if (randomBetween(1, 100) <= Integer.parseInt(game.fishStats[fishIndex][game.baitCatches[game.chosenItems[4]-1][0]+1])) {
								if (shallow && strikePending) {
									hooked = true;
								} else {
									elapsed = 0;
								}
								
								if (!shallow) {
									hooked = true;
								}
							}
							else {
								elapsed = 0;
							}
						}
						else {
							elapsed = 0;
						}
					}
					else {	
						elapsed = 0;
					}
					
					// Night uses shopPrices[fish][4]; one of the two time branches always takes
					// its else, so elapsed is cleared even when a fish is hooked.
					if (!game.daytime & randomBetween(1, 100) <= game.shopPrices[fishIndex][4]) {
						if (randomBetween(1, 100) <= biteChances[game.selectedSlot][slot * 2 + 19]) {
							if (randomBetween(1, 100) <= Integer.parseInt(game.fishStats[fishIndex][game.baitCatches[game.chosenItems[4]-1][0]+1])) {
								if (shallow && strikePending) {
									hooked = true;
								} else {
									elapsed = 0;
								}
								
								if (!shallow) {
									hooked = true;
								}
							}
							else {
								elapsed = 0;
							}
						}
						else {
							elapsed = 0;
						}
					}
					else {
						elapsed = 0;
					}
				}
				else {
					elapsed = 0;
				}
			}
			else {
				elapsed = 0;
			}
		}
		else {
			elapsed = 0;
		}
		
		// Worked out on every call; increaseTension and the strain decay in run read it.
		loadRatio = (weight * 100) / Integer.parseInt(game.rodTable[game.rodCatches[game.chosenItems[0]-1]][1]);
		
		// Vibrates 300 ms on a hook unless vibration is turned off.
		if (hooked && game.vibrationOff == 0)
			game.getDisplay().vibrate(300);
	}
	
	/**
	 * Lands the fish: stops the fight and shows the catch card.
	 */
	private void keepCatch(){
		waitStep = 0;
		waitTimer = 0;
		
		fishEscaped = false;
		hookLost = false;
		tension = 0;
		rate = 0;
		reeling = false;
		
		showingCatch = true;
		
		// Up to 48 fish are stored; when the keepnet is full the card shows but nothing is saved
		// and newRecord keeps its old value.
		if (game.keepnetCount < 48) { 
			game.keepnetWeights[game.keepnetCount] = Integer.toString(weight);
			game.keepnetFish[game.keepnetCount][0] = fishIndex;
			game.keepnetFish[game.keepnetCount][1] = 1;
			game.keepnetBaits[game.keepnetCount] = Integer.toString(game.baitCatches[game.chosenItems[4]-1][0]);
			game.keepnetCount++;
						
				if (weight > game.fishRecords[fishIndex]) newRecord = true;
				else newRecord = false;
				if (weight > game.fishRecords[fishIndex]) game.fishRecords[fishIndex] = weight;
			
			// Only bait types below 14, or type 18, are used up by a catch; types 14 to 17 are the
			// shallow ones from cast.
			if (game.baitCatches[game.chosenItems[4]-1][0] < 14 | game.baitCatches[game.chosenItems[4]-1][0] == 18) {
				if (game.baitCatches[game.chosenItems[4]-1][1] > 1) game.baitCatches[game.chosenItems[4]-1][1]--;
				else {
					shiftIndex = game.chosenItems[4]-1;
					
					while (shiftIndex < game.itemCounts[4]) {
						game.baitCatches[shiftIndex][0] = game.baitCatches[shiftIndex + 1][0];
						game.baitCatches[shiftIndex][1] = game.baitCatches[shiftIndex + 1][1];
						shiftIndex++;
					}
					
					game.itemCounts[4]--;
					game.chosenItems[4] = 0;
				}
			}
		}
	}
	
	/**
	 * Clears cast and fight state before the menu shows.
	 */
	private void returnToMenu(){
		casting = false;
		selecting = false;
		hooked = false;
		showingCatch = false;
		rigNotReady = false;
		lineBroken = false;
		fishEscaped = false;
		gotAway = false;
		reelBroken = false;
		hookLost = false;
		lureLost = false;
		
		waitTimer = 0;
		biteDelay = 0;
		waitStep = 0;
		rate = 0;
		strain = 0;
		tension = 0;
		reeling = false;
		
		hooked = false;
		elapsed = 0;
		hookX = 86;
		hookY = 71;
		casting = false;
		
		game.MainMenuShow();
	}
	
	/**
	 * shallow is updated only when a bait is chosen; otherwise it keeps its last value.
	 */
	private void cast(){
		if (game.itemCounts[4] != 0 && game.chosenItems[4] > 0) { 
			if (game.baitCatches[game.chosenItems[4]-1][0] > 13 && game.baitCatches[game.chosenItems[4]-1][0] < 18) {
				shallow = true;
			} else {
				shallow = false;
			}
		} 
		
		recoveryTimer = randomBetween(70, 200);
		rate = 1;
		digitIndex = game.selectedSlot;
		tipX = hookX;
		tipY = hookY;
		// Example: hookX 86 puts the rod at 62.
		if (hookX < 30) rodX = 3;
		else rodX = hookX - 24;
		
		casting = true;
		
		if (shallow) biteTarget = randomBetween(1, 5);
		else biteTarget = randomBetween(2, 6);
		
		biteDelay = randomBetween(50, 150);
		
		waitStep = 1;
		// The rod starts well bent, and updateRod eases it toward the weight target.
		rodAngle = 55;
		inspectionTimer = randomBetween(1000, 3000);
	}
	
	/**
	 * Returns i..j-1, or i when j <= i.
	 */
	private int randomBetween(int i, int j) {
		if (j <= i) {
			return i;
		}
		return Math.abs(random.nextInt()) % (j - i) + i;
	}
	
	/**
	 * Builds on the current tension; keyReleased sets it back to 0. Example: loadRatio 50 adds 7,
	 * and a total of 0 becomes 1.
	 */
	private void increaseTension() {
		tension += loadRatio / 7;
		if (tension == 0) {
			tension = 1;
		}
	}
	
	/**
	 * Each move steps 5 pixels and checks only before the step, so the cursor can pass a bound by
	 * up to 4, e.g. from 51 up to 46 with the top at 50.
	 */
	private void moveRight(){ 
		if (hookX < spotBounds[game.selectedSlot][2] - 5 & !reeling){
			hookX += 5;
		}
	}
	
	private void moveUp(){  
		if (hookY > spotBounds[game.selectedSlot][1] & !reeling){
			hookY -= 5;
		}
	}
	
	private void moveDown(){  
		if (hookY < spotBounds[game.selectedSlot][3] & !reeling){
			hookY += 5;
		}
	}
		
	private void moveLeft(){ 
		if (hookX > spotBounds[game.selectedSlot][0] & !reeling){
			hookX -= 5;
		}
	}
	
	/**
	 * Splits the spot into 10 by 5 cells and returns {column, row}, clamped to 9 and 4. Example,
	 * spot 0: width 147/10 = 14, height 79/5 = 15; point 86,71 gives 72/15 = 4 and 21/16 = 1,
	 * which is fishCodes[1][4] = "0012".
	 */
	private int[] gridCell(int x, int y){
		int xS = x - spotBounds[digitIndex][0];
		int yS = y - spotBounds[digitIndex][1];
		
		int[] result = {0, 0};
		
		int spotWidth = (spotBounds[digitIndex][2] - spotBounds[digitIndex][0])/10; int spotHeight = (spotBounds[digitIndex][3] - spotBounds[digitIndex][1])/5; 
		
		result[0] = xS / (spotWidth+1);
		result[1] = yS / (spotHeight+1);
		
		if (result[0] > 9) result[0] = 9;
		if (result[1] > 4) result[1] = 4;

		return result;
	}
	
	public final void keyPressed(int i)
	{
		// While reeling every key is ignored, and only keyReleased can stop it.
		if (!reeling){
			int j = getGameAction(i);
			
			// Aiming: game.upgradeLevels holds the action codes for up, down, right, left, cast,
			// back and bait select.
			if (!casting & !inspectorCaught & !hooked) {
				if (j == game.upgradeLevels[1] & !selecting) moveDown();
			   	if ((j == game.upgradeLevels[0]) & !selecting) moveUp();
				if (j == game.upgradeLevels[3] & !selecting) moveLeft();
				if (j == game.upgradeLevels[2] & !selecting) moveRight();
				if (j == game.upgradeLevels[4] & !selecting) cast();
				if ((j == game.upgradeLevels[6]) & (game.itemCounts[4] != 0)) startSelect();
				if (j == game.upgradeLevels[5]) returnToMenu();
			}
			else if (!hooked){
				if ((j == game.upgradeLevels[6]) & (game.itemCounts[4] != 0)) startSelect();
				if (j == game.upgradeLevels[5]) resetState();
				if (j == game.upgradeLevels[4] && shallow) {
					strikePending = true;
				}
			}
			else {
				if (j == game.upgradeLevels[5]) returnToMenu();
				// Starts reeling; run then adds tension to strain each tick.
				if (j == game.upgradeLevels[4]) {
					hookStep = 1;
					reeling = true;
					increaseTension();
				}
			}
			
			// Left and right keep selectIndex within 1..itemCounts[4].
			if (selecting) {
				if ((j == game.upgradeLevels[3]) & (selectIndex > 1)) selectIndex--;
				if ((j == game.upgradeLevels[2]) & (selectIndex < game.itemCounts[4])) selectIndex++;
				if (j == game.upgradeLevels[4]) closeSelect();
			}
			
			// reset\exit conditions
			if (lineBroken | gotAway | reelBroken | inspectorCaught | lureLost){
				resetState();
			}
			
			if (showingCatch){
				resetState();
			}
			
			if (fishEscaped){
				resetState();
			}
			if (hookLost){
				resetState();
			}
			
			if (rigNotReady){
				resetState();rigNotReady = false;			
			}
			
			if (lureLost){
				resetState();			
			}
		}
	}
	
	public final void keyReleased(int i){
		int j = getGameAction(i);
		
		
		// Releasing the action key stops reeling, and run then lets strain decay.
		if (hooked){
			if (j == game.upgradeLevels[4]) {
				hookStep = 0;
				reeling = false;
				tension = 0;
			}
		}
		else if (j == game.upgradeLevels[4] && shallow) {
			// Releasing before a bite cancels the shallow strike.
			strikePending = false;
		}
	}

}
