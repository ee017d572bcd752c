//
//  这个类主要有以下几个作用：
//  1、存储有关游戏中的常量。
//

public class Help {

    public static final byte RES_TYPE_LIST = 0;
    public static final byte RES_TYPE_IMG  = 1;
    public static final byte RES_TYPE_TXT  = 2;   //  文档
    public static final byte RES_TYPE_BIN  = 3;   //  二进制文档
    public static final byte RES_TYPE_SND  = 4;   //  音乐

    /**
     * These counts bound the index tables below: image indices stay under 24 (IMG_TANK is 23),
     * text under 8 and binary under 13 (BIN_EFFECT is 12).
     */
    public static final byte THE_IMG_NUM = 24;    //  图片数
    public static final byte THE_TXT_NUM = 8;     //  文档数
    public static final byte THE_BIN_NUM = 13;    //  二进制文档数
    
    public static final byte TXT_WORD=0;
    public static final byte TXT_HELP=1;     //  文档索引（帮助）
    public static final byte TXT_CRE=2;
    public static final byte TXT_WIN=3;
    public static final byte TXT_S1=4;
    /**
     * TXT_END is negative, so it cannot equal any text index from 0 to 7.
     */
    public static final byte TXT_END=-10;
    
//  文字显示
    public static final byte strNew=0;
    /**
     * Counting strNew at 0, the string indices run from 0 to 21 with no gaps.
     */
    public static final byte strContinue=1;
    public static final byte strScoSort=2;
    public static final byte strHelp=3;
    public static final byte strCredit=4;
    public static final byte strQuit=5;
    public static final byte strCancel=6;
    public static final byte strOK=7;
    public static final byte strSkip=8;
    
    public static final byte strMenu=9;
    public static final byte strPause=10;
    public static final byte strIsQuit=11;
    public static final byte strLife=12;
    public static final byte strStageScore=13;
    public static final byte strAllScore=14;
    
    public static final byte strSave = 15;
    public static final byte strPlayer = 16;
    public static final byte strNewHigh = 17;
    public static final byte strEnterName = 18;
    
    public static final byte strReTry = 19;   //  重新开始此关
    public static final byte strYes = 20;  //  是
    public static final byte strNo = 21;   //  否
    
// 图片表
    public static final byte IMG_TITLE = 18;      //  世界名字
    
    /**
     * Image indices here are not in order, and each must stay below THE_IMG_NUM.
     */
    public static final byte IMG_FRAME = 20;       //   for UI
    public static final byte IMG_FACE = 13;      //  头像
    
    public static final byte IMG_OVER = 17;      //  gameover
    
    public static final byte IMG_LIFE = 15;   //  血
    
    public static final byte IMG_ITEM = 19;           //  物品
    public static final byte IMG_AIM = 0;         //  移动范围
    
    public static final byte IMG_KC = 16;          //  爆破效果  车库
    public static final byte IMG_TANK = 23;       //  坦克
    public static final byte IMG_PAO = 12;          //  炮塔
    
//  二进制文档表（byte）
    public static final byte BIN_MENU = 0;
    public static final byte BIN_ALIST = 1;
    public static final byte BIN_IMGP = 2;
    public static  final byte BIN_IMGMAP = 3;    // 图片位置
    /**
     * BIN_MAP1 is 4 and BIN_ELE1 is 8, which leaves indices 5 to 7 and 9 to 11 unnamed here;
     * BIN_EFFECT at 12 is the highest index below THE_BIN_NUM.
     */
    public static final byte BIN_MAP1 = 4;    // 地图一
    public static final byte BIN_ELE1 = 8;    //背景一
    public static final byte BIN_EFFECT = 12;   //  Effect
    
//     键盘
    public static final byte KEY_NULL = 0;
    /**
     * KEY_NULL 0 marks that no key is pending, as Word.pageDialog writes it after it consumes a
     * press; that method also writes KEY_CANCEL when a dialog runs out of text.
     */
    public static final byte KEY_UP   = 1;
    public static final byte KEY_LEFT = 2;
    public static final byte KEY_RIGHT = 3;
    public static final byte KEY_DOWN = 4;
    public static final byte KEY_FIRE = 5;
    public static final byte KEY_START = 11;
    public static final byte KEY_CANCEL = 13;
    public static final byte KEY_0 = 10;
    
//  游戏状态
    public static final byte GAME_STATE_YD = 11;
    /**
     * Order matters. Base.pauseApp and hideNotify pause every state above GAME_STATE_PAUSE (20).
     * New in-game states need values above 20, and menu states need values at or below 19.
     */
    public static final byte GAME_STATE_LOADING = 12;
    /**
     * GAME_STATE_YD at 11 is also below GAME_STATE_PAUSE, so pauseApp leaves it as it is, just as
     * it leaves the menu states.
     */
    public static final byte GAME_STATE_MENU  = 13;
    public static final byte GAME_STATE_SCORE = 14; //高分榜（菜单选项）
    public static final byte GAME_STATE_HELP = 15;
    public static final byte GAME_STATE_PHOTO = 16;
    public static final byte GAME_STATE_STORY = 17;
    public static final byte GAME_STATE_CRE = 18;
    public static final byte GAME_STATE_QUIT = 19;
    
    public static final byte GAME_STATE_PAUSE = 20;
    public static final byte GAME_STATE_READY = 21;
    public static final byte GAME_STATE_PLAY = 22;
    public static final byte GAME_STATE_PASS = 23;
    
    /**
     * GAME_STATE_MINI at 28 is above 20, so pauseApp pauses it as it does the other in-game
     * states.
     */
    public static final byte GAME_STATE_MINI = 28;
    
//   格子
    public static final byte CELL_W  = 24;     
    /**
     * The cell is 24 by 24, the same as PLAYER_W.
     */
    public static final byte CELL_H  = 24;   
    
//  光
    public static final byte LIGHT_L = 36;
    /**
     * Computed at compile time: 36 / 6 = 6.
     */
    public static final byte LIGHT_HW = LIGHT_L/6;
    public static final byte LIGHT_BLOCK = 6;
    
//  玩家信息
    public static final byte P_INFO_ONE= 7;
    /**
     * P_INFO_ONE 7 equals the number of offsets below, 0 to 6; adding an offset means raising it
     * to match.
     */
    public static final byte P_INFO_ID= 0;
    public static final byte P_INFO_SHOW= 1;
    public static final byte P_INFO_FACE= 2;
    public static final byte P_INFO_ACTION= 3;
    public static final byte P_INFO_LIGHT= 4;
    public static final byte P_INFO_EFFECT= 5;
    public static final byte P_INFO_KEEP= 6;
    
    /**
     * BOT_ONE_LENGTH 3 matches the offsets 0 to 2 below.
     */
    public static final byte BOT_ONE_LENGTH=3;
    public static final byte BOT_ONE_TYPE=0;
    public static final byte BOT_ONE_STEP=1;
    public static final byte BOT_ONE_TIME=2;
    
    /**
     * P_XY_ONE 10 matches the offsets 0 to 9 below.
     */
    public static final byte P_XY_ONE= 10;//XY坐标一
    public static final byte P_XY_PX= 0;
    public static final byte P_XY_PY= 1;
    public static final byte P_XY_MX= 2;
    public static final byte P_XY_MY= 3;
    public static final byte P_XY_LX= 4;
    public static final byte P_XY_LY= 5;
    public static final byte P_XY_LW= 6;
    public static final byte P_XY_LH= 7;
    public static final byte P_XY_LL= 8;
    public static final byte P_XY_LT= 9;
    
    // 玩家
    public static final byte PLAYER_MOVE = 6;
    /**
     * PLAYER_MOVE and E_MOVE are both 6, which is a quarter of CELL_W 24.
     */
    public static final byte E_MOVE = 6;
    public static final byte PLAYER_W = 24;
    public static final byte PLAYER_H = 36; // 与人物高度一起
    
    public static final byte PLAYER_B = 12; // 碰壁
    public static final byte PLAYER_C = 9; // 碰墙
    
//  信息
    public static final byte IMAGE_ONE=5;
    public static final byte IMAGE_IMG=0;
    public static final byte IMAGE_X=1;
    public static final byte IMAGE_Y=2;
    public static final byte IMAGE_W=3;
    public static final byte IMAGE_H=4;
        
//  动作参数 （以一个方向 X 24, Y 36）
    public static final byte MOD_ACTION_NUM = 52;
    /**
     * MOD_ACTION_NUM 52 is one past the highest frame index, MOD_ACTION_SD_3 51; the named groups
     * span four indices each, as 0 to 3, 20 to 23, 24 to 27 and 40 to 43.
     */
    public static final byte MOD_ACTION_SU = 0;
    public static final byte MOD_ACTION_SD = 3;
    
    public static final byte MOD_ACTION_WU_S = 4;
    
    public static final byte MOD_ACTION_WD_O = 19; // 路
    
    public static final byte MOD_ACTION_FU_1 = 20;   // 翻23
    public static final byte MOD_ACTION_FD_1 = 23;
    public static final byte MOD_ACTION_FU_2 = 24; // 翻27
    public static final byte MOD_ACTION_FD_2 = 27;
    
    public static final byte MOD_ACTION_DU1 = 28; // 死亡36
    public static final byte MOD_ACTION_DU3 = 36;
    public static final byte MOD_ACTION_DD3 = 39;
    
    public static final byte MOD_ACTION_SU_1 = 40;// 射40
    public static final byte MOD_ACTION_SD_1 = 43;
    public static final byte MOD_ACTION_SD_2 = 47;
    public static final byte MOD_ACTION_SD_3 = 51;
    
//  效果
    public static final byte EFFECT_GOD = -1;
    /**
     * EFFECT_GOD is -1, below EFFECT_NORMAL 0, so it cannot equal any of the other effect codes.
     */
    public static final byte EFFECT_NORMAL = 0;
    public static final byte EFFECT_AIM1 = 1;
    public static final byte EFFECT_ZD1 = 3;
    public static final byte EFFECT_BP1 = 6;
    public static final byte EFFECT_AIM3 = 10;
    
//  得分榜
    public static final byte MAX_SCORE = 5;
    /**
     * MAX_SCORE 5 is the number of score entries and NAME_LEN 4 the name length.
     */
    public static final byte NAME_LEN = 4;
    
//  记录
    public static final byte RECORD_SCORE = 1;
    
// 界面坐标
    public static final byte UI_LENGTH = 21;
    /**
     * UI_LENGTH 21 is one past the highest offset, UI_F_Y2 20; offsets 14 to 16 have no names
     * here.
     */
    public static final byte UI_FRAMEX = 0;
    public static final byte UI_FRAMEY = 1;
    public static final byte UI_FACEX = 2;
    public static final byte UI_FACEY = 3;
    
    public static final byte UI_LIFEX = 7;
    public static final byte UI_LIFEY = 8;
    
    public static final byte UI_CMDX1 = 4;
    public static final byte UI_CMDX2 = 5;
    public static final byte UI_CMDY = 6;
    
    public static final byte UI_TIMEX=9;
    public static final byte UI_TIMEY=10;
    public static final byte UI_SCOREY=11;
    public static final byte UI_ITEMX=12;
    public static final byte UI_ITEMY=13;
    
    public static final byte UI_F_X1 = 17;
    public static final byte UI_F_Y1 = 18;
    public static final byte UI_F_X2 = 19;
    public static final byte UI_F_Y2 = 20;
    
    /**
     * Unlike the constants above, these sizes and gHeight are not final, so any code can change
     * them at run time.
     */
    public static short KACHE_W = 50;
    public static short KACHE_H = 35;
    
    public static short TANK_W = 71;
    public static short TANK_H = 32;
    
    public static short PAO_W = 74;
    public static short PAO_H = 54;
    
    public static short gHeight =0;
}
