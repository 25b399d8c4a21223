package com.galtania.prod.MarioKartMusicVol3;

public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int icon=0x7f020001;
    }
    public static final class id {
        public static final int Button1=0x7f060004;
        public static final int Button10=0x7f06000d;
        public static final int Button11=0x7f06000e;
        public static final int Button12=0x7f06000f;
        public static final int Button13=0x7f060010;
        public static final int Button14=0x7f060011;
        public static final int Button15=0x7f060012;
        public static final int Button16=0x7f060013;
        public static final int Button17=0x7f060014;
        public static final int Button18=0x7f060015;
        public static final int Button19=0x7f060016;
        public static final int Button2=0x7f060005;
        public static final int Button20=0x7f060017;
        public static final int Button21=0x7f060018;
        public static final int Button3=0x7f060006;
        public static final int Button4=0x7f060007;
        public static final int Button5=0x7f060008;
        public static final int Button6=0x7f060009;
        public static final int Button7=0x7f06000a;
        public static final int Button8=0x7f06000b;
        public static final int Button9=0x7f06000c;
        public static final int RelativeLayout01=0x7f060000;
        public static final int RelativeLayout02=0x7f060003;
        public static final int ad=0x7f060001;
        public static final int ad_id=0x7f060019;
        public static final int pause=0x7f06001a;
        public static final int scrollview01=0x7f060002;
    }
    public static final class layout {
        public static final int character=0x7f030000;
    }
    public static final class raw {
        public static final int s01=0x7f040000;
        public static final int s02=0x7f040001;
        public static final int s03=0x7f040002;
        public static final int s04=0x7f040003;
        public static final int s05=0x7f040004;
        public static final int s06=0x7f040005;
        public static final int s07=0x7f040006;
        public static final int s08=0x7f040007;
        public static final int s09=0x7f040008;
        public static final int s10=0x7f040009;
        public static final int s11=0x7f04000a;
        public static final int s12=0x7f04000b;
        public static final int s13=0x7f04000c;
        public static final int s14=0x7f04000d;
        public static final int s15=0x7f04000e;
        public static final int s16=0x7f04000f;
        public static final int s17=0x7f040010;
        public static final int s18=0x7f040011;
        public static final int s19=0x7f040012;
        public static final int s20=0x7f040013;
        public static final int s21=0x7f040014;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004
        };
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
    }
}
