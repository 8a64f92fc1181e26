/*
 * The game's MIDlet. On a fresh start it builds every screen, cuts the bundled sprite sheets into
 * image arrays, reads saved state from seven record stores and writes it all back. Game data lives
 * in public tables and fields that the screens read and change through the reference each one
 * receives. All storage goes through the single rs field, so every access must run Open_rec, then
 * Load or Save, then Close_rec, for one store at a time. The *_show methods switch the display
 * between screens. http_get sends a GET request and leaves a short reply in lastResponse, with
 * webDone marking completion.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class RR extends MIDlet {

    /**
     * Screen objects, all created in startApp with this MIDlet as their argument; the *_show
     * methods below switch the Display between them.
     */
    private MainMenuScreen mainMenuScreen;
    private WaterMenuCanvas gameScreen;
    private GameCanvas baseScreen;
    private CatalogCanvas bagScreen;
    private RecordCanvas fishScreen;
    private FishingCanvas waterScreen;
    private ShopCanvas shopScreen;
    private ScoreScreen scoreScreen;
    private KeyBindingCanvas keyScreen;
    /**
     * The one store currently open, shared by Open_rec, Load, Save and Close_rec. It is null when
     * no store is open or opening failed, and then Load returns null and Save does nothing.
     */
    public RecordStore rs;
    public Thread t_main;
    private NicknameForm nameScreen;
    private AccessScreen accessScreen;
    private RecordsCanvas scoreWebScreen;
    private TripCanvas platnikScreen;
    private OptionsScreen optionsScreen;
    /**
     * Stored as record 4 of the options store.
     */
    public String playerName = "";
    /**
     * run_get appends its parameter string directly to this address with no separator added.
     */
    public String serverUrl = "http://records.example/record_in.php";
    public String versionString = "2.0 (172)";

    /**
     * Names of the seven record stores that Save_all writes and deleteAll removes; renaming one
     * leaves data saved under the old name unread.
     */
    public String mainStoreName = "rr1_data_2_0";
    public String optionsStoreName = "rr1_data_options";
    public String speenStoreName = "rr1_data_speen";
    public String reelStoreName = "rr1_data_reel";
    public String lineStoreName = "rr1_data_line";
    public String hookStoreName = "rr1_data_hook";
    public String baitStoreName = "rr1_data_bait";
    public String[] keepnetWeights = new String[50];
    public String[] keepnetBaits = new String[50];
    /**
     * Twenty-four rows of twenty string values, numbered like the 24 entries of fishNames and
     * fishImages.
     */
    public String[][] fishStats= {
/*0*/ {"100","4500","30","90","60","10","0","35","0","0","0","0","0","0","10","0","0","0","0","0"},
/*1*/ {"100","2000","60","100","100","100","0","80","0","0","0","0","70","0","0","0","0","0","0","0"},
/*2*/ {"20","80","40","0","0","100","0","50","0","0","0","0","0","0","0","0","0","0","0","0"},
/*3*/ {"20","200","100","0","0","100","0","80","0","0","0","0","0","0","0","0","0","0","0","0"},
/*4*/ {"400","35000","15","60","60","0","100","0","60","0","0","0","0","0","90","0","0","0","0","0"},
/*5*/ {"100","2000","20","50","0","20","0","0","0","0","0","0","100","0","0","20","0","0","40","0"},
/*6*/ {"50","3500","70","0","0","0","0","0","0","0","0","0","0","0","0","70","30","50","50","5"},
/*7*/ {"20","500","100","100","0","0","0","80","0","0","0","0","0","0","0","0","0","0","0","0"},
/*8*/ {"20","200","100","0","0","100","0","80","0","0","0","0","0","0","0","0","0","0","0","0"},
/*9*/ {"500","48000","15","0","60","0","100","0","50","0","0","0","0","30","50","0","0","0","0","0"},
/*10*/ {"500","25000","0","0","0","0","0","0","0","0","100","0","0","0","0","80","100","40","80","20"},
/*11*/ {"1000","8000","70","20","0","0","0","5","0","0","0","0","0","100","0","0","0","0","0","0"},
/*12*/ {"100","1000","25","5","0","0","0","10","100","0","0","0","0","100","0","0","0","0","0","0"},
/*13*/ {"500","40000","5","0","0","0","10","0","0","100","0","0","0","25","0","0","0","0","0","0"},
/*14*/ {"500","16000","0","0","0","0","0","0","0","0","0","0","0","0","0","50","100","0","10","30"},
/*15*/ {"100","4000","35","100","90","60","0","70","0","0","0","0","0","0","40","0","0","0","0","0"},
/*16*/ {"400","20000","10","0","0","0","0","0","0","0","0","0","0","0","0","30","80","100","50","30"},
/*17*/ {"2000","200000","0","0","0","0","0","0","0","0","50","100","0","0","0","0","0","20","0","0"},
/*18*/ {"250","1500","0","0","0","0","0","0","0","0","0","0","0","0","0","30","50","100","60","10"},
/*19*/ {"300","8000","30","0","0","10","0","0","0","0","0","0","0","0","0","0","0","0","0","0"},
/*20*/ {"5000","130000","40","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0"},
/*21*/ {"100","1200","35","20","10","20","0","40","0","80","0","0","0","0","0","0","0","0","0","0"},
/*22*/ {"500","16000","15","0","0","0","0","0","0","0","60","70","0","0","0","0","0","0","0","80"},
/*23*/ {"500","35000","5","0","0","0","30","0","0","100","0","0","0","40","0","0","0","0","0","0"}
            };
    /**
     * Twenty-four rows of five integers, each between 0 and 100, numbered like fishStats.
     */
    public int[][] biteChances = {
            {20, 100, 30, 0, 0},         // 0
            {10, 100, 40, 0, 0},         // 1
            {100, 20, 10, 0, 0},         // 2
            {100, 30, 10, 0, 0},         // 3
            {0, 10, 30, 100, 0},         // 4
            {0, 40, 80, 0, 0},           // 5
            {10, 20, 100, 0, 0},         // 6
            {10, 100, 0, 0, 0},          // 7
            {100, 30, 0, 0, 0},          // 8
            {0, 0, 0, 30, 100},          // 9
            {0, 10, 100, 20, 0},         // 10
            {0, 0, 0, 40, 100},          // 11
            {40, 100, 20, 0, 0},         // 12
            {10, 30, 100, 0, 0},         // 13
            {0, 30, 100, 20, 0},         // 14
            {10, 20, 100, 0, 0},         // 15
            {0, 0, 30, 100, 80},         // 16
            {0, 0, 0, 10, 100},          // 17
            {0, 10, 60, 100, 10},        // 18
            {0, 20, 80, 20, 0},          // 19
            {0, 0, 0, 0, 100},           // 20
            {40, 100, 20, 0, 0},         // 21
            {0, 0, 0, 60, 100},          // 22
            {0, 10, 30, 100, 80}         // 23
        };
    /**
     * Row 0 is the empty-slot entry marked by its comment, so real rods occupy indices 1 to 24;
     * each row holds three strings.
     */
    public String[][] rodTable = {
  /*0*/    {"", "", ""}, 									    // пустой слот

  /*1*/    {"lord", "3000", "10"},
  /*2*/    {"cottus 000", "4000", "30"},
  /*3*/    {"fantom pole", "5000", "60"},
  /*4*/    {"okama", "6000", "90"},
  /*5*/    {"cottus 222", "9000", "120"},
  /*6*/    {"cottus 777", "11000", "160"},
  /*7*/    {"ibero", "12000", "200"},
  /*8*/    {"cooper adjust", "15000", "350"},
  /*9*/    {"fantom picker", "19000", "500"},
  /*10*/    {"cooper polemi", "23000", "1000"},
  /*11*/    {"florida", "27000", "1750"},
  /*12*/    {"fantom carp", "33000", "2500"},
  /*13*/    {"donau", "38000", "3100"},
  /*14*/    {"cooper feeder", "42000", "3600"},
  /*15*/    {"mora", "46000", "4400"},
  /*16*/    {"cooper fly", "50000", "5660"},
  /*17*/    {"kingston", "53000", "5900"},
  /*18*/    {"cooper spin jig", "56000", "6230"},
  /*19*/    {"mamba", "59000", "7000"},
  /*20*/    {"viper carp", "63000", "10450"},
  /*21*/    {"matrix", "69000", "12000"},
  /*22*/    {"viper mh", "75000", "14350"},
  /*23*/    {"denver", "88000", "15000"},
  /*24*/    {"ugly", "100000", "20000"}
};
     /**
      * Same layout as rodTable: row 0 is empty, and reels occupy 1 to 5.
      */
     public String[][] reelTable = {
  /*0*/    {"", "", ""}, 						// пустой слот

  /*1*/    {"Daiwa", "1", "10"},
  /*2*/    {"Cardinal", "3", "40"},
  /*3*/    {"sedona shimano", "3", "100"},
  /*4*/    {"ambidex", "3", "500"},
  /*5*/    {"sahara shimano", "4", "1350"}
};
     /**
      * Row 0 is empty and lines occupy 1 to 10; every value, including the first column, is a
      * string.
      */
     public String[][] lineTable = {
  /*0*/    {"", "", ""}, 							    // пустой слот

  /*1*/    {"2000", "5", "100"},
  /*2*/    {"5000", "10", "100"},
  /*3*/    {"8000", "15", "60"},
  /*4*/    {"12000", "20", "60"},
  /*5*/    {"20000", "70", "100"},
  /*6*/    {"30000", "150", "80"},
  /*7*/    {"40000", "280", "75"},
  /*8*/    {"55000", "400", "50"},
  /*9*/    {"70000", "1000", "65"},
  /*10*/    {"100000", "2000", "100"}
     };
     /**
      * Unlike the other equipment tables, rows here have four columns; row 0 is empty.
      */
     public String[][] hookTable = {
  /*0*/    {"", "", "", ""}, 							    // пустой слот

  /*1*/    {"viper", "5", "30", "10"},
  /*2*/    {"fisher", "10", "40", "10"},
  /*3*/    {"power carp", "40", "75", "10"},
  /*4*/    {"carp spetial", "100", "85", "10"},
  /*5*/    {"spire", "160", "90", "12"},
  /*6*/    {"eagle", "300", "100", "8"}
};
     /**
      * Row 0 is empty and baits occupy 1 to 18, each row being a display name followed by two
      * numeric strings.
      */
     public String[][] baitTable = {
  /*0*/    {"", "", ""},

  /*1*/    {"червь", "20", "3"},
  /*2*/    {"хлеб", "50", "2"},
  /*3*/    {"тесто", "35", "8"},
  /*4*/    {"мотыль", "25", "7"},
  /*5*/    {"кукуруза", "50", "10"},
  /*6*/    {"опарыш", "20", "6"},
  /*7*/    {"сыр", "20", "11"},
  /*8*/    {"зелень", "25", "3"},
  /*9*/    {"лягушка", "10", "15"},
  /*10*/    {"мясо", "15", "16"},
  /*11*/    {"короед", "10", "12"},
  /*12*/    {"горошек", "50", "10"},
  /*13*/    {"картофель", "30", "4"},
  /*14*/    {"блесна вращалка", "1", "60"},
  /*15*/    {"блесна колебалка", "1", "70"},
  /*16*/    {"твистер", "1", "40"},
  /*17*/    {"воблер", "1", "100"},
  /*18*/    {"живец", "1", "0"}
     };
    public String[] fishNames = {
    		/*0*/  "карась",
                /*1*/  "плотва",
                /*2*/  "пескарь",
                /*3*/  "ерш",
                /*4*/  "карп",
                /*5*/  "красноперка",
                /*6*/  "окунь",
                /*7*/  "рак",
                /*8*/  "ротан",
                /*9*/  "сазан",
                /*10*/  "щука",
                /*11*/  "лещ",
                /*12*/  "подлещик",
                /*13*/  "белый амур",
                /*14*/  "жерех",
                /*15*/  "карась золотой",
                /*16*/  "судак",
                /*17*/  "сом",
                /*18*/  "берш",
                /*19*/  "линь",
                /*20*/  "осетр",
                /*21*/  "густера",
                /*22*/  "налим",
                /*23*/  "толстолобик"
      
        };
   /**
    * Six category headings; the first five follow the same order as itemCounts and chosenItems.
    */
   public String[] categoryNames = {
    		/*0*/  "УДОЧКИ",
            /*1*/  "КАТУШКИ",
            /*2*/  "ЛЕСКИ",
            /*3*/  "КРЮЧКИ",
            /*4*/  "НАЖИВКИ",
            /*5*/  "ЛИЦЕНЗИИ"
 	};
     /**
      * Holds the result of probing record 1 of a store; null means the store had no readable
      * record 1.
      */
     public String loadedData = null;
     /**
      * Stored as record 16 of the options store.
      */
     public String password = "";
     /**
      * Written by http_get as each byte arrives, or set to "0" on a non-200 reply or on an
      * unexpected exception in run_get.
      */
     public String lastResponse = "";
     public int[][] keepnetFish = new int[50][2];
     /**
      * Seven values stored as records 5 to 11 of the options store.
      */
     public int[] upgradeLevels = {0, 0, 0, 0, 0, 0, 0};
     public int[][] shopPrices = {
    		    /*0*/  {1800, 100, 10, 100, 5},
                /*1*/  {400, 100, 10, 100, 50},
                /*2*/  {90, 10, 10, 100, 0},
                /*3*/  {150, 50, 4, 100, 30},
                /*4*/  {8500, 500, 30, 100, 50},
                /*5*/  {500, 100, 25, 100, 0},
                /*6*/  {1000, 100, 7, 100, 0},
                /*7*/  {300, 50, 30, 100, 0},
                /*8*/  {100, 50, 3, 100, 0},
                /*9*/  {7000, 500, 20, 70, 100},
                /*10*/  {6000, 500, 15, 100, 10},
                /*11*/  {3500, 1000, 50, 100, 90},
                /*12*/  {600, 100, 50, 100, 90},
                /*13*/  {7000, 1000, 60, 100, 0},
                /*14*/  {6000, 500, 20, 100, 20},
                /*15*/  {1200, 100, 15, 100, 5},
                /*16*/  {5000, 1000, 40, 100, 30},
                /*17*/  {5000, 1000, 20, 20, 100},
                /*18*/  {800, 100, 25, 100, 30},
                /*19*/  {3000, 100, 5, 100, 0},
                /*20*/  {10000, 1000, 90, 100, 15},
                /*21*/  {650, 100, 10, 100, 40},
                /*22*/  {6500, 1000, 50, 10, 100},
                /*23*/  {5000, 1000, 60, 100, 50}
            };
        public int selectedSlot;
     /**
      * Only the first itemCounts[0] entries are loaded or saved, so itemCounts[0] must stay at 11
      * or below to keep those loops inside the array.
      */
     public int[] rodCatches = new int[11];
     public int[] reelCatches = new int[11];
     /**
      * Eleven pairs: column 0 goes to records 1 to 11 of the line store, and column 1 goes to
      * records 12 to 22.
      */
     public int[][] lineCatches = {{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}};
     /**
      * Uses the same two-column record layout as lineCatches, but in the hook store.
      */
     public int[][] hookCatches = {{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}};
     /**
      * Twenty-two pairs. Save_all writes only the first 20, with column 0 in records 1 to 20 and
      * column 1 in records 21 to 40.
      */
     public int[][] baitCatches = {{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0},
        {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}};
     /**
      * Loaded from records 2 to 6 of the main store. The values also bound the per-category load
      * loops, so the main store must be read before those stores.
      */
     public int[] itemCounts = {0, 0, 0, 0, 0};            // 0 - удочки, 1 - катушки, 2 - лески, 3 - крюки, 4 - наживки
     /**
      * Records 7 to 11 of the main store.
      */
     public int[] chosenItems = {0, 0, 0, 0, 0};
     /**
      * Twenty-four entries in records 12 to 35 of the main store.
      */
     public int[] fishRecords = new int[24];
     public int[] shopItemCounts = {22, 5, 8, 6, 17};

    //  ОСНОВНЫЕ ПЕРЕМЕННЫЕ ИГРЫ
     public int money = 1;   //ДЕНЬГИ, ЗАГРУЖАЕМ ИЗ НАСТРОЕК
     public int keepnetCount = 0;    //РЫБ В САДКЕ
     public int loadProgress = 0; 	//ПРОГРЕСС ЗАГРУЗКИ
     /**
      * Startup derives daytime from this value: hours 6 through 21 count as day, so 22 gives false
      * and 6 gives true.
      */
     public int hour = 7;      //ЧАС
     public int minute = 0;
     public int score;
     public int turn;
     /**
      * Options record 3; startup sets hasBoat whenever this is greater than 0.
      */
     public int extraLives;
     /**
      * Options records 12 and 13.
      */
     public int[] tripStart = {100,100};
     public int vibrationOff = 0;
     public boolean soundOn = true;
     public boolean loaded = false;
     public boolean daytime;
     public boolean hasBoat;
     /**
      * Stays true while deleteAll runs, so destroyApp skips Save_all, which would otherwise
      * recreate the stores that were just deleted.
      */
     public boolean isDeleting = false;
     /**
      * True only for the duration of a Save call that has an open store.
      */
     public boolean isSaving = false;
     public boolean paidPondVisited = false;
     public boolean paidPondVisitedTwice = false;
     public boolean canMove = false;
     public boolean webDone = false;
     /**
      * Set by pauseApp so that the next startApp call returns at once instead of rebuilding
      * screens and reloading data.
      */
     public boolean isPaused = false;




     //Изображения
     public Image[] speenImages;
     public Image[] score_pics;
     public Image[] pondImages;//изображения водоемов    
     public Image[] menuImages;//изображения
     public Image[] baseImages;//изображения базы
     public Image[] fishImages;
     public Image[] baitImages;
     public Image[] waterImages;       //РАЗНЫЕ БЕРЕГА 
     public Image[] itemImages;       //Картинки предметов и лицензий
     public Display getDisplay()  {
        return Display.getDisplay(this);
    }
    /**
     * Clears the screen, saves through destroyApp unless a delete is in progress, then tells the
     * platform the MIDlet has finished.
     */
    public void exitMIDlet()///выйти с игры
    {
        getDisplay().setCurrent(null);
        destroyApp(true);
        notifyDestroyed();           
    }
    /**
     * Runs on the first start and again after every resume; only the first kind of call performs
     * the full load below.
     */
    public void startApp() 
    {
    // On a resume every screen and image already exists, so the flag is cleared and nothing is
    // rebuilt.
    if (isPaused == true )
    {
    	isPaused = false;
    	return;
    }
       // Every screen is constructed before any image array is filled.
       gameScreen = new WaterMenuCanvas(this);
       bagScreen = new CatalogCanvas(this);
       fishScreen = new RecordCanvas(this);
       baseScreen = new GameCanvas(this);
       waterScreen = new FishingCanvas(this);
       shopScreen = new ShopCanvas(this);
       scoreScreen=new ScoreScreen(this);
       nameScreen=new NicknameForm(this);
       accessScreen=new AccessScreen(this);
       mainMenuScreen = new MainMenuScreen(this);
       keyScreen=new KeyBindingCanvas(this);
       scoreWebScreen=new RecordsCanvas(this);
       platnikScreen=new TripCanvas(this);
       optionsScreen=new OptionsScreen(this);
         // With the initial value 1 this gives ((2*25)-30+5)*2 = 50. Options record 14 overwrites
         // it later whenever the options store exists.
         money = ((money*2)*25-30+5)*2;
        // An IOException from any image load jumps past every later assignment in this block, so
        // the arrays filled after that point stay null; the catch is empty.
        try {
            loadProgress = 1;
        	
        Image pics_img = Image.createImage("/pics.png");
        loadProgress = 5;
        // One scratch buffer serves all the slices. The largest region, 61x33 = 2013 pixels, fits
        // within its 5000 ints.
        int r[] = new int[5000];
        // Copies a 35x38 region at (0,0) with a scan length equal to its width. The buffer is
        // reused, so each createRGBImage must run before the next getRGB overwrites it; passing
        // true keeps the alpha channel.
        pics_img.getRGB(r, 0, 35, 0, 0, 35, 38);
        Image pics1 = Image.createRGBImage(r, 35, 38, true);
        pics_img.getRGB(r, 0, 35, 35, 0, 35, 35);
        Image pics2 = Image.createRGBImage(r, 35, 35, true);
        pics_img.getRGB(r, 0, 35, 71, 0, 35, 28);
        Image pics3 = Image.createRGBImage(r, 35, 28, true);
        pics_img.getRGB(r, 0, 22, 106, 0, 22, 21);
        Image pics4 = Image.createRGBImage(r, 22, 21, true);
        pics_img.getRGB(r, 0, 61, 129, 0, 61, 33);
        Image pics5 = Image.createRGBImage(r, 61, 33, true);
            pics_img.getRGB(r, 0, 21, 192, 0, 21, 25);
            Image pics6 = Image.createRGBImage(r, 21, 25, true);
            
            pics_img.getRGB(r, 0, 20, 73, 83, 20, 9);
            Image pics_10=Image.createRGBImage(r, 20, 9, true);
            // Three more orientations are produced by rotating the 20x9 slice; the 90 and 270
            // degree versions come out 9x20.
            Image pics_9=Image.createImage(pics_10,0, 0, 20, 9, Sprite.TRANS_ROT90);
            Image pics_8=Image.createImage(pics_10,0, 0, 20, 9, Sprite.TRANS_ROT270);
            Image pics_7=Image.createImage(pics_10,0, 0, 20, 9, Sprite.TRANS_ROT180);
        
        pics_img.getRGB(r, 0, 44, 0, 38, 44, 43);
        Image pics7 = Image.createRGBImage(r, 44, 43, true);
        pics_img.getRGB(r, 0, 43, 44, 38, 43, 43);
        Image pics8 = Image.createRGBImage(r, 43, 43, true);
        pics_img.getRGB(r, 0, 43, 89, 38, 43, 43);
        Image pics11 = Image.createRGBImage(r, 43, 43, true);
        pics_img.getRGB(r, 0, 43, 133, 38, 43, 43);
        Image pics9 = Image.createRGBImage(r, 43, 43, true);
        pics_img.getRGB(r, 0, 27, 185, 35, 27, 13);
        Image pics10 = Image.createRGBImage(r, 27, 13, true);
        pics_img.getRGB(r, 0, 43, 135, 83, 43, 43);
        Image pics12 = Image.createRGBImage(r, 43, 43, true);
        pics_img.getRGB(r, 0, 31, 177, 52, 31, 29);
        Image pics14 = Image.createRGBImage(r, 31, 29, true);
        
        pics_img.getRGB(r, 0, 7, 0, 82, 7, 13);
        Image pics15 = Image.createRGBImage(r, 7, 13, true);
        pics_img.getRGB(r, 0, 7, 7, 82, 7, 13);
        Image pics16 = Image.createRGBImage(r, 7, 13, true);
        pics_img.getRGB(r, 0, 7, 14, 82, 7, 13);
        Image pics17 = Image.createRGBImage(r, 7, 13, true);
        pics_img.getRGB(r, 0, 7, 21, 82, 7, 13);
        Image pics18 = Image.createRGBImage(r, 7, 13, true);
        pics_img.getRGB(r, 0, 7, 28, 82, 7, 13);
        Image pics19 = Image.createRGBImage(r, 7, 13, true);
        pics_img.getRGB(r, 0, 7, 35, 82, 7, 13);
        Image pics20 = Image.createRGBImage(r, 7, 13, true);
        pics_img.getRGB(r, 0, 8, 42, 82, 8, 13);
        Image pics21 = Image.createRGBImage(r, 8, 13, true);
        pics_img.getRGB(r, 0, 7, 50, 82, 7, 13);
        Image pics22 = Image.createRGBImage(r, 7, 13, true);
        pics_img.getRGB(r, 0, 7, 57, 82, 7, 13);
        Image pics23 = Image.createRGBImage(r, 7, 13, true);
        pics_img.getRGB(r, 0, 7, 64, 82, 7, 13);
        Image pics24 = Image.createRGBImage(r, 7, 13, true);
        pics_img.getRGB(r, 0, 1, 71, 82, 1, 13);
        Image pics25 = Image.createRGBImage(r, 1, 13, true);
        // Eighteen 19x19 cells in three rows at y 0, 19 and 38, with columns at x 0, 19, 38, 58,
        // 77 and 96.
        Image baits=Image.createImage("/baits.png");
        loadProgress=10;
            Image lesk=Image.createImage(baits,0,0,19,19,0);
            Image pole=Image.createImage(baits,19,0,19,19,0);            
            Image mormish=Image.createImage(baits,38,0,19,19,0);
            Image hleb=Image.createImage(baits,58,0,19,19,0);
            Image pinki=Image.createImage(baits,77,0,19,19,0);
            Image worm=Image.createImage(baits,96,0,19,19,0);            
            Image kuku=Image.createImage(baits,0,19,19,19,0);
            Image hrustal=Image.createImage(baits,19,19,19,19,0);
            Image lebed=Image.createImage(baits,38,19,19,19,0);
            Image lear=Image.createImage(baits,58,19,19,19,0);
            Image chuvak=Image.createImage(baits,77,19,19,19,0);
            Image lobanda=Image.createImage(baits,96,19,19,19,0);
            Image vandal=Image.createImage(baits,0,38,19,19,0);
            Image robinzon=Image.createImage(baits,19,38,19,19,0);
            Image slugi=Image.createImage(baits,38,38,19,19,0);
            Image lox=Image.createImage(baits,58,38,19,19,0);
            Image gavniuk=Image.createImage(baits,77,38,19,19,0);
            Image vibrator=Image.createImage(baits,96,38,19,19,0);
        //------------------------------------------------------------------------------
            Image items=Image.createImage("/items_small.png");
        loadProgress=12;
            Image dudka=Image.createImage(items,0,0,17,25,0);
            Image kart=Image.createImage(items,17,0,17,25,0);
            Image grul=Image.createImage(items,35,0,17,25,0);
            Image podsuchok=Image.createImage(items,53,0,17,25,0);
            Image motul=Image.createImage(items,70,0,19,25,0);
            Image license=Image.createImage(items,90,0,17,25,0);
            //------------------------------------------------------------------------------
            loadProgress=15;

    // loadProgress climbs toward 100 through this method; loaded becomes true only once every
    // store has been read and saved.
    loadProgress = 20;
        Image menu = Image.createImage("/menu.png");
         loadProgress = 23;
    Image splash = Image.createImage("/splash.png");
    loadProgress = 28;
    menuImages = new Image[8];
        menuImages[0] = pics1;
        menuImages[1] = pics2;
        menuImages[2] = pics3;
        menuImages[3] = pics4;
        menuImages[4] = pics5;
        menuImages[5] = pics6;
            menuImages[6] = menu;
            menuImages[7] = splash;
                 
    // The menu is shown as soon as menuImages is filled, while the remaining images and saved data
    // are still loading.
    MainMenuShow();
        Image ves = Image.createImage("/score.png");

    score_pics = new Image[1]; //изображения


        score_pics[0] = ves;

    loadProgress = 30;
     loadProgress = 35;
    Image base = Image.createImage("/base.png");
    loadProgress = 40;
    baseImages = new Image[7];
            baseImages[0] = base;
            baseImages[1] = pics9;
            baseImages[2] = pics8;
            baseImages[3] = pics7;
            baseImages[4] = pics11;
            baseImages[5] = pics12;
            baseImages[6] = pics10;
    loadProgress = 40;
    Image prud = Image.createImage("/prud.png");
        pondImages=new Image[2];
            pondImages[0] = prud;
            pondImages[1] = pics14;
            // The fish sheet is cut into regions of different sizes; the region made into imgN is
            // stored at fishImages[N].
            Image carp = Image.createImage("/fishes.png");
            Image img0 = Image.createImage(carp, 0, 0, 56, 35, 0);
            Image img1 = Image.createImage(carp, 56, 0, 73, 35, 0);
            Image img2 = Image.createImage(carp, 129, 0, 74, 33, 0);
            Image img3 = Image.createImage(carp, 203, 0, 70, 35, 0);
            Image img4 = Image.createImage(carp, 0, 35, 72, 35, 0);
            Image img5 = Image.createImage(carp, 72, 35, 64, 36, 0);
            Image img6 = Image.createImage(carp, 137, 36, 67, 34, 0);
            Image img7 = Image.createImage(carp, 205, 35, 51, 36, 0);
            Image img8 = Image.createImage(carp, 0, 71, 72, 35, 0);
            Image img9 = Image.createImage(carp, 72, 72, 73, 34, 0);
            Image img10 = Image.createImage(carp, 145, 70, 72, 21, 0);
            Image img11 = Image.createImage(carp, 0, 106, 71, 36, 0);
            Image img12 = Image.createImage(carp, 71, 109, 72, 32, 0);
            Image img13 = Image.createImage(carp, 143, 106, 71, 29, 0);
            Image img14 = Image.createImage(carp, 0, 142, 71, 36, 0);
            Image img15 = Image.createImage(carp, 218, 71, 52, 36, 0);
            Image img16 = Image.createImage(carp, 71, 148, 73, 25, 0);
            Image img17 = Image.createImage(carp, 146, 136, 68, 20, 0);
            Image img18 = Image.createImage(carp, 71, 178, 72, 27, 0);
            Image img19 = Image.createImage(carp, 143, 175, 62, 37, 0);
            Image img20 = Image.createImage(carp, 145, 91, 72, 15, 0);
            Image img21 = Image.createImage(carp, 214, 107, 59, 36, 0);
            Image img22 = Image.createImage(carp, 144, 158, 72, 17, 0);
            Image img23 = Image.createImage(carp, 0, 179, 71, 34, 0);
        
    loadProgress = 60;
         loadProgress = 70;
         
         Image prud_water1= Image.createImage("/prud_water1.png");
         Image prud_water2= Image.createImage("/prud_water2.png");
         Image prud_water3= Image.createImage("/prud_water3.png");
         Image plat_water= Image.createImage("/plat_water.png");
         Image prud_water1_n= Image.createImage("/prud_water1_n.png");
         Image prud_water2_n= Image.createImage("/prud_water2_n.png");
         Image prud_water3_n= Image.createImage("/prud_water3_n.png");
         Image plat_water_n= Image.createImage("/plat_water_n.png");
    // Slots 0 to 3 hold the four water images and slots 4 to 7 hold their "_n" files. Slots 8 to
    // 18 hold the eleven 13-pixel-high slices, with the 1-pixel-wide one first.
    waterImages = new Image[19]; //изображения
        waterImages[0] = prud_water1;
        waterImages[1] = prud_water2;
            waterImages[2] = prud_water3;
        waterImages[3] = plat_water;
        waterImages[4] = prud_water1_n;
        waterImages[5] = prud_water2_n;
            waterImages[6] = prud_water3_n;
        waterImages[7] = plat_water_n;
        waterImages[8] = pics25;
        waterImages[9] = pics15;
        waterImages[10] = pics16;
            waterImages[11] = pics17;
            waterImages[12] = pics18;
            waterImages[13] = pics19;
            waterImages[14] = pics20;
            waterImages[15] = pics21;
            waterImages[16] = pics22;
            waterImages[17] = pics23;
            waterImages[18] = pics24;
           
    loadProgress = 80;
    // Only one 11x35 slice of this sheet is kept.
    Image spin = Image.createImage("/speen.png");
        spin.getRGB(r, 0, 11, 0, 0, 11, 35);
        Image spin3 = Image.createRGBImage(r, 11, 35, true);
        speenImages = new Image[1];
        speenImages[0] = spin3;
            fishImages = new Image[24]; //изображения рыб
   
        fishImages[0] = img0;
        fishImages[1] = img1;
     fishImages[2] = img2;
     fishImages[3] = img3;
         fishImages[4] = img4;
   fishImages[5] = img5;
       fishImages[6] = img6;
       fishImages[7] = img7;
       fishImages[8] = img8;
       fishImages[9] = img9;
       // In the third sheet row the order changes: slots 12 to 17 receive vandal, slugi, lox,
       // gavniuk, vibrator and robinzon, whereas robinzon sits second in that row of the sheet.
       baitImages = new Image[18];
            fishImages[10] = img10;
            fishImages[11] = img11;
            fishImages[12] = img12;
            fishImages[13] = img13;
            fishImages[14] = img14;
            fishImages[15] = img15;
            fishImages[16] = img16;
            fishImages[17] = img17;
            fishImages[18] = img18;
            fishImages[19] = img19;
            fishImages[20] = img20;
            fishImages[21] = img21;
            fishImages[22] = img22;
            fishImages[23] = img23;
            baitImages[0]=lesk;
            baitImages[1]=pole;
            baitImages[2]=mormish;
            baitImages[3]=hleb;
            baitImages[4]=pinki;
            baitImages[5]=worm;
            baitImages[6]=kuku;
            baitImages[7]=hrustal;
            baitImages[8]=lebed;
            baitImages[9]=lear;
            baitImages[10]=chuvak;
            baitImages[11]=lobanda;
            baitImages[12]=vandal;
            baitImages[13]=slugi;
            baitImages[14]=lox;
            baitImages[15]=gavniuk;
            baitImages[16]=vibrator;
            baitImages[17]=robinzon;
            
    loadProgress = 85;
    // Slots 6 to 9 hold the original 20x9 slice and its three rotations, in the order 270, 90,
    // original, 180.
    itemImages = new Image[10];
        itemImages[0] = dudka;
            itemImages[1] = kart;
            itemImages[2] = grul;
            itemImages[3] = podsuchok;
            itemImages[4] = motul;
            itemImages[5] = license;
         itemImages[6] = pics_8;
         itemImages[7] = pics_9;
         itemImages[8] = pics_10;
          itemImages[9] = pics_7;
         }
        catch (IOException e) {
        }
        // Turns true only when the options store has no record 1, that is, on a first run; in that
        // case access_show runs after loading.
        boolean loadmenu = false;

        //Загружаем мешок
        Open_rec(mainStoreName);
        loadedData = Load(1);
        Close_rec();
        if (loadedData != null) {
            Open_rec(mainStoreName);     
            // The parsed value is replaced by 0 at once, so the keepnet always starts empty;
            // Save_all also writes "0" into this record.
            keepnetCount = Integer.parseInt(Load(1));keepnetCount = 0;		//РЫБ В САДКЕ
            for ( int x = 0; x < itemCounts.length; x++) {
                // Once record 1 exists, every record 2 to 35 must also exist, because a missing
                // one makes Load return null and parseInt throw. Save_all writes them all
                // together.
                itemCounts[x] = Integer.parseInt(Load(x + 2));
            }
            for ( int x = 0; x < chosenItems.length; x++) {
                chosenItems[x] = Integer.parseInt(Load(x + 7));
            }
            for ( int x = 0; x < fishRecords.length; x++) {
                fishRecords[x] = Integer.parseInt(Load(x + 12));
            }
            Close_rec();
        }
        // загружаем настройки
		loadProgress = 87; 
        Open_rec(optionsStoreName);
        loadedData = Load(1);
        Close_rec();
        if (loadedData != null) {
            Open_rec(optionsStoreName);
            // Options layout: hour, minute, extraLives and name in records 1 to 4, upgrades in 5
            // to 11, the trip pair in 12 and 13, then money, vibration and password in 14 to 16.
            hour = Integer.parseInt(Load(1));
            minute = Integer.parseInt(Load(2));
            extraLives = Integer.parseInt(Load(3));
            playerName = Load(4);
            
            
            for (int x = 0; x < 7; x++) {
                upgradeLevels[x] = Integer.parseInt(Load(x+5));
            }            
            tripStart[0] = Integer.parseInt(Load(12));
            tripStart[1] = Integer.parseInt(Load(13));               
            money = Integer.parseInt(Load(14));
            vibrationOff = Integer.parseInt(Load(15));
            password = Load(16);
            Close_rec();
            if (hour >= 6 & hour < 22) {
                daytime = true;
            } else {
                daytime = false;
            }
            if (extraLives > 0) {
                hasBoat = true;
            } else {
                hasBoat = false;
                
            }
        } else {
        	loadmenu = true;

        }

        Open_rec(speenStoreName);
        loadedData = Load(1);
        Close_rec();
		loadProgress = 90;
        if (loadedData != null) {
            Open_rec(speenStoreName);
            // The counts come from the main store, which was read first; a main store with no
            // record 1 leaves itemCounts at 0, so nothing is read here.
            for ( int x = 0; x < itemCounts[0]; x++) {
                rodCatches[x] = Integer.parseInt(Load(x + 1));
            }
            Close_rec();
        }
        Open_rec(reelStoreName);
        loadedData = Load(1);
        Close_rec();
		loadProgress = 92;
        if (loadedData != null) {
            Open_rec(reelStoreName);
            for ( int x = 0; x < itemCounts[1]; x++) {
                reelCatches[x] = Integer.parseInt(Load(x + 1));
            }
            Close_rec();
        }
        Open_rec(lineStoreName);
        loadedData = Load(1);
        Close_rec();
		loadProgress = 94;
        if (loadedData != null) {
            Open_rec(lineStoreName);
            for ( int x = 0; x < itemCounts[2]; x++) {
                lineCatches[x][0] = Integer.parseInt(Load(x + 1));
            }
            for ( int x = 0; x < itemCounts[2]; x++) {
                // The second column starts at record 12, matching the offset Save_all uses for
                // lines and hooks.
                lineCatches[x][1] = Integer.parseInt(Load(x + 12));
            }
            Close_rec();
        }
        Open_rec(hookStoreName);
        loadedData = Load(1);
        Close_rec();
		loadProgress = 96;
        if (loadedData != null) {
            Open_rec(hookStoreName);
            for ( int x = 0; x < itemCounts[3]; x++) {
                hookCatches[x][0] = Integer.parseInt(Load(x + 1));
            }
            for ( int x = 0; x < itemCounts[3]; x++) {
                hookCatches[x][1] = Integer.parseInt(Load(x + 12));
            }
            Close_rec();
        }
        Open_rec(baitStoreName);
        loadedData = Load(1);
        Close_rec();
		loadProgress = 97;
        if (loadedData != null) {
            Open_rec(baitStoreName);
            for ( int x = 0; x < itemCounts[4]; x++) {
                baitCatches[x][0] = Integer.parseInt(Load(x + 1));
            }
            for ( int x = 0; x < itemCounts[4]; x++) {
                // Bait records place the second column at offset 21 because Save_all writes 20
                // entries per column.
                baitCatches[x][1] = Integer.parseInt(Load(x + 21));  // ID записи в RMS=x+21
            }
            Close_rec();
        }
        // Saving right after loading creates every store and record on a first run, so later
        // probes of record 1 succeed.
        Save_all();
		loadProgress = 100; 
       loaded = true;
     // настроек ещё не было сохранено
     if(loadmenu == true)
     {
     // Runs on a first run only, after loaded has been set and defaults have been saved.
     access_show();

     }
    }
    public void Load_fish()
    {
    	
    }
    public void Save_fish()
    {
    	
    }
    /**
     * Formats a weight in grams. Below 1000 it returns the number followed by " гр". Otherwise it
     * builds "kilos,three digits кг" and drops trailing zero digits: 1500 gives "1,5 кг", 1250
     * gives "1,25 кг", 1234 gives "1,234 кг" and 2000 gives "2 кг".
     */
    public String gr_to_kg(int gram)
    {
    	if(gram < 1000)
    	{String S_gram = Integer.toString(gram);S_gram+=" гр";return S_gram;}
    	else
    	{
    		// For gram of 1000 or more the decimal string has at least four digits, so the three
    		// charAt calls that take its last digits stay in range.
    		String S_gram = Integer.toString(gram);String S_gram_result="";S_gram_result = Integer.toString(gram/1000);
    	S_gram_result+=",";S_gram_result+=S_gram.charAt(S_gram.length()-3);S_gram_result+=S_gram.charAt(S_gram.length()-2);
    	S_gram_result+=S_gram.charAt(S_gram.length()-1); S_gram_result+=" кг";
    	// The result ends with ",ddd кг", which is seven characters counting the space before the
    	// unit, so the first length-7 characters are exactly the integer kilograms.
    	String S_end_gram="";for(int u = 0; u< S_gram_result.length()-7;u++)S_end_gram+=S_gram_result.charAt(u);
    	// Counting back from the end, positions -4, -5 and -6 are the third, second and first
    	// fraction digits, so the checks trim zeros from the right.
    	if(S_gram_result.charAt(S_gram_result.length()-4)=='0')
    	{
    		if(S_gram_result.charAt(S_gram_result.length()-5)=='0')
    		{
    			if(S_gram_result.charAt(S_gram_result.length()-6)=='0')S_end_gram+=" кг";
        		else
        		{
        			S_end_gram+=",";S_end_gram+=S_gram_result.charAt(S_gram_result.length()-6); S_end_gram+=" кг";
        		}
    		}
    		else
    		
    		{
    			S_end_gram+=",";S_end_gram+=S_gram_result.charAt(S_gram_result.length()-6);S_end_gram+=S_gram_result.charAt(S_gram_result.length()-5); S_end_gram+=" кг";
    		}
    	}	
    	else
    	{
    		S_end_gram+=",";S_end_gram+=S_gram_result.charAt(S_gram_result.length()-6);S_end_gram+=S_gram_result.charAt(S_gram_result.length()-5); S_end_gram+=S_gram_result.charAt(S_gram_result.length()-4);S_end_gram+=" кг";
    	}
    	return S_end_gram;
    	}
    	

    }
    /**
     * Only sets the flag that makes the next startApp return early.
     */
    public void pauseApp(){
    	isPaused=true;}

    /**
     * Saves everything unless deleteAll is running.
     */
    public void destroyApp(boolean unconditional){
        if (!isDeleting) Save_all();}

    /*открывает базу данных*/
    public void Open_rec(String user) {
        try {
            rs = null;
            rs = RecordStore.openRecordStore(user, true);
        }
        catch (RecordStoreFullException e) {
            rs = null;
        }
        catch (RecordStoreNotOpenException e) {
            rs = null;
        }
        catch (RecordStoreException e) {
            rs = null;
        }
    }//МЕТОД ЗАВЕРШЕН

    /**
     * Each record holds one string written with writeUTF. The result is null when no store is
     * open, when the id does not exist, or when reading fails, because every exception is caught.
     */
    public String Load(int zap) {
        String cnt = null;
        if (rs != null) {
            try {
                byte write[] = rs.getRecord(zap);
                ByteArrayInputStream bais = new ByteArrayInputStream(write, 0, rs.getRecordSize(zap));
                DataInputStream dis = new DataInputStream(bais);
                cnt = dis.readUTF();
            }
            catch (IOException e) {
            }
            catch (RecordStoreException e) {
            }
        }
        return cnt;
    }

    //МЕТОД СОХРАНЕНИЯ 
    public void Save(int id, String val) {
        if (rs != null) {
        	isSaving=true;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeUTF(val);
                rs.setRecord(id, baos.toByteArray(), 0, baos.toByteArray().length);
            } catch (IOException e) {
            } catch (InvalidRecordIDException e) {
                // записи ещё нет - добавляем
                try {
                    rs.addRecord(baos.toByteArray(), 0, baos.toByteArray().length);
                } catch (RecordStoreException ex) {
                }
            } catch (RecordStoreException e) {
            }
            isSaving=false;
        }
    }//    (КОНЕЦ МЕТОДА)

    /**
     * Returns false when the store reports an error, and in that case rs keeps its old value. When
     * rs is null, the NullPointerException reaches the last catch, is printed, and true is still
     * returned.
     */
    public boolean Close_rec() {
        try {
            rs.closeRecordStore();
            rs = null;
        }
        catch (RecordStoreNotOpenException ex) {
            return false;
        }
        catch (RecordStoreNotFoundException ex) {
            return false;
        }
        catch (RecordStoreException ex) {
            return false;
        }
        catch (Exception ex) {
            System.out.println(ex.toString());
        }
        return true;
    }//(МЕТОД ЗАВЕРШЕН)
    /**
     * A store that does not exist, or any other store error, is ignored.
     */
    public void delete_rs(String stor_name) {
        try {
            RecordStore.deleteRecordStore(stor_name);
        }
        catch (RecordStoreNotFoundException e) {
        }
        catch (RecordStoreException e) {
        }
    }//МЕТОД ЗАВЕРШЕН
    /**
     * Stops the menu timers and then deletes the seven stores. Deleting a store that is missing or
     * still open throws, which skips the remaining deletions and the exit, returns false and
     * leaves isDeleting true.
     */
    public boolean deleteAll(){
        try{
        	
        	isDeleting=true;
        	mainMenuScreen.timer.cancel();
        	mainMenuScreen.timerTask.cancel();        
        RecordStore.deleteRecordStore(mainStoreName);
        RecordStore.deleteRecordStore(baitStoreName);
        RecordStore.deleteRecordStore(hookStoreName);
        RecordStore.deleteRecordStore(lineStoreName);
        RecordStore.deleteRecordStore(optionsStoreName);
        RecordStore.deleteRecordStore(reelStoreName);
        RecordStore.deleteRecordStore(speenStoreName);
        // Exiting while isDeleting is still true keeps destroyApp from saving, which would
        // recreate the stores that were just deleted.
        exitMIDlet();
        isDeleting=false;
        return true;
        }
        catch (RecordStoreNotFoundException e) {System.out.println(e);return false;}
        catch (RecordStoreNotOpenException e) {System.out.println(e);return false;}
        catch (RecordStoreException e) {System.out.println(e);return false;}
    
        }//МЕТОД ЗАВЕРШЕН
    /**
     * Returns to the menu and calls its reset.
     */
    public void exit_reset(){//выйти в меню и обновить
        getDisplay().setCurrent(mainMenuScreen);
        mainMenuScreen.reset();} 
    /**
     * Shows the online records screen and then calls its loadIfNeeded.
     */
    public void score_web_show(){
    	getDisplay().setCurrent(scoreWebScreen);
    	scoreWebScreen.loadIfNeeded();}
    public void MainMenuShow(){
        getDisplay().setCurrent(mainMenuScreen);}
    public void game_show() {    	
        getDisplay().setCurrent(gameScreen);    }
    public void bag_show(){
        getDisplay().setCurrent(bagScreen);	
       
    }
    /**
     * Unlike most show methods it does not call setCurrent; it only calls prepare on the options
     * screen.
     */
    public void options_show(){
    	optionsScreen.prepare();}
    public void fish_show() {
        getDisplay().setCurrent(fishScreen);   
        }
    /**
     * The screen's start method is called before the screen becomes current; water_show follows
     * the same order.
     */
    public void base_show() {
        baseScreen.start();
    	getDisplay().setCurrent(baseScreen);                
                	}
public void water_show() {
            waterScreen.start();
        getDisplay().setCurrent(waterScreen);
        
    	}
public void shop_show(){getDisplay().setCurrent(shopScreen);}
public void Score_show(){getDisplay().setCurrent(scoreScreen);}
/**
 * These two delegate to the form's own methods instead of calling setCurrent here.
 */
public void name_show(){nameScreen.showForm();}
public void access_show(){
	accessScreen.refresh();}
public void key_show(){getDisplay().setCurrent(keyScreen);}
public void platnik_show(){getDisplay().setCurrent(platnikScreen);}

    ///////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////
    ///////////////////////Сохранение//////////////////////////////
    ///////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////
    public void Save_all() {
        Open_rec(mainStoreName);
        Save(1, Integer.toString(0));
        for (int x = 0; x < itemCounts.length; x++) {
            Save(x + 2, Integer.toString(itemCounts[x]));
        }
        for (int x = 0; x < chosenItems.length; x++) {
            Save(x + 7, Integer.toString(chosenItems[x]));
        }
        for (int x = 0; x < fishRecords.length; x++) {
            Save(x + 12, Integer.toString(fishRecords[x]));
        }
        Close_rec();

        Open_rec(optionsStoreName);
        Save(1, Integer.toString(hour));
        Save(2, Integer.toString(minute));
        Save(3, Integer.toString(extraLives));
        Save(4, playerName);
        for (int x = 0; x < 7; x++) {
            Save(x+5, Integer.toString(upgradeLevels[x]));
        }        
        Save(12, Integer.toString(tripStart[0]));
        Save(13, Integer.toString(tripStart[1]));
        Save(14, Integer.toString(money));
        Save(15, Integer.toString(vibrationOff));
        Save(16, password);
        Close_rec();

        Open_rec(speenStoreName);
        // Rod and reel usage is written only up to the owned counts, matching how startApp reads
        // it.
        for (int x = 0; x < itemCounts[0]; x++) {
            Save(x + 1, Integer.toString(rodCatches[x]));
        }
        Close_rec();
        Open_rec(reelStoreName);
        for (int x = 0; x < itemCounts[1]; x++) {
            Save(x + 1, Integer.toString(reelCatches[x]));
        }
        Close_rec();
        Open_rec(lineStoreName);
        // All 11 line pairs are written whatever itemCounts[2] is.
        for (int x = 0; x <= 10; x++) {
            Save(x + 1, Integer.toString(lineCatches[x][0]));
            Save(x + 12, Integer.toString(lineCatches[x][1]));
        }
        Close_rec();
        Open_rec(hookStoreName);
        for (int x = 0; x <= 10; x++) {
            Save(x + 1, Integer.toString(hookCatches[x][0]));
            Save(x + 12, Integer.toString(hookCatches[x][1]));
        }
        Close_rec();
        Open_rec(baitStoreName);
        // Writes indices 0 to 19 only; entries 20 and 21 of baitCatches are never stored.
        for (int x = 0; x <= 19; x++) {
            Save(x + 1, Integer.toString(baitCatches[x][0]));
            Save(x + 21, Integer.toString(baitCatches[x][1]));
        }
        Close_rec();
    }

    /** ВЫПОЛНЯЕТ GET-ЗАПРОС К СЕРВЕРУ
	 * @param param строка параметров, добавляемая к адресу
	 */
public void run_get(String param) {
		try {
			http_get(serverUrl, param);
		}//try
		catch(IOException ex) {
			System.out.println("IOException "+ex);
			ex.printStackTrace();
		}//catch
		catch(Exception ex) {
			lastResponse = "0";
                        webDone=true;
		}//catch		
	}
    /**
     * Turns every character into "%" plus lowercase hex, shifting characters above 0x350 down by
     * 0x350 first. For example 'A' (0x41) gives "%41" and 'а' (0x430) gives "%e0". Characters
     * below 0x10 produce only one hex digit, as in a tab giving "%9".
     */
    public String httpEncode(String what) {
        int i;
        char c;
        StringBuffer out = new StringBuffer();
        for (i = 0; i < what.length(); i++) {
            c = what.charAt(i);

            if (c > 0x0350)
            {
                c -= 0x0350;
            }
            out.append("%" + Integer.toHexString(c));
        }
        return out.toString();
    }//httpEncode
    /**
     * Opens urlStr+parameters, sends a GET and branches on the status code.
     * ConnectionNotFoundException and SecurityException are swallowed without setting webDone, and
     * the finally block closes the stream and the connection whenever they were opened.
     */
    public void http_get(String urlStr, String parameters) 
    throws IOException {
        HttpConnection connection = null;            
        InputStream inps = null;  
        StringBuffer sb = new StringBuffer();
        int ch, count = 0;

        try 
        {
            connection = (HttpConnection)
                         Connector.open(urlStr+parameters);
            connection.setRequestMethod(HttpConnection.GET);
                switch (connection.getResponseCode()) {
                    
                    case 200:
                        // Opens the input stream for getting data from 
                        // the server. 
                        inps = connection.openDataInputStream();
                        // Reads at most 150 bytes. Each byte becomes one char directly, so only
                        // single-byte text arrives intact, and lastResponse is refreshed after
                        // every byte, so it always holds the text received so far.
                        while (true) {
                            // Counts the bytes received, at most 150
                            if (count++ < 150) {

                                // Receives data from server into buffer
                                if ((ch = inps.read()) != -1) {

                                    // Converts data from bytes to characters
                                    sb.append((char) ch);

                                    String s = sb.toString();
                                    lastResponse = s;

                                } // if
                                else {
                                    break;
                                } // else
                            } // if
                            else {
                                break;
                            } // else
                        } // while
                        webDone=true;break;
                    // Any status other than 200 sets the reply to "0" and still marks the request
                    // as done.
                    default:
                        lastResponse = "0";
                        webDone=true;
                        break;
                }//case
        } //try
        catch (ConnectionNotFoundException cnf) 
        {
        }
        catch(SecurityException se) 
        {
        }
        finally 
        {
            // Clean up by closing the open streams and connection
            if (inps != null) inps.close();            
            if (connection != null) connection.close();
        } // finally
    } 

}
