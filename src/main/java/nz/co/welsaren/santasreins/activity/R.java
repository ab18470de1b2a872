package nz.co.welsaren.santasreins.activity;

public final class R {
    public static final class anim {
        public static final int bounce_interpolator=0x7f040000;
        public static final int dear_animation=0x7f040001;
        public static final int globe_animation=0x7f040002;
        public static final int linear_interpolator=0x7f040003;
        public static final int reins_animation=0x7f040004;
        public static final int snow_animation=0x7f040005;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int indywhipBottom=0x7f060007;
        public static final int tilegap=0x7f060006;
        public static final int tileheight=0x7f060000;
        public static final int tilewidth=0x7f060001;
        public static final int whipbottom=0x7f060004;
        public static final int whipleft=0x7f060002;
        public static final int whiptop=0x7f060003;
        public static final int whipright=0x7f060005;
    }
    public static final class drawable {
        public static final int arms=0x7f020000;
        public static final int arms01=0x7f020001;
        public static final int arms02=0x7f020002;
        public static final int arms03=0x7f020003;
        public static final int arms04=0x7f020004;
        public static final int arms05=0x7f020005;
        public static final int bell=0x7f020006;
        public static final int belloff=0x7f020007;
        public static final int casette=0x7f020008;
        public static final int cog=0x7f020009;
        public static final int dart=0x7f02000a;
        public static final int globe01=0x7f02000b;
        public static final int globe02=0x7f02000c;
        public static final int globe03=0x7f02000d;
        public static final int globe04=0x7f02000e;
        public static final int globe05=0x7f02000f;
        public static final int globe06=0x7f020010;
        public static final int globe07=0x7f020011;
        public static final int globe08=0x7f020012;
        public static final int globe09=0x7f020013;
        public static final int globe10=0x7f020014;
        public static final int globe11=0x7f020015;
        public static final int globe12=0x7f020016;
        public static final int happy_holidays=0x7f020017;
        public static final int ic_launcher=0x7f020018;
        public static final int mail=0x7f020019;
        public static final int s01=0x7f02001a;
        public static final int s02=0x7f02001b;
        public static final int s03=0x7f02001c;
        public static final int s04=0x7f02001d;
        public static final int s05=0x7f02001e;
        public static final int settings=0x7f02001f;
        public static final int settings_icon=0x7f020020;
        public static final int smallbutton=0x7f020021;
        public static final int snow1=0x7f020022;
        public static final int snow2=0x7f020023;
        public static final int snow3=0x7f020024;
        public static final int snow4=0x7f020025;
        public static final int snow5=0x7f020026;
        public static final int whip=0x7f020027;
    }
    public static final class id {
        public static final int ImageView01=0x7f08000e;
        public static final int ImageView02=0x7f08000c;
        public static final int adview=0x7f080004;
        public static final int background=0x7f080002;
        public static final int buttonFx=0x7f080007;
        public static final int buttonMusic=0x7f080008;
        public static final int fxBg=0x7f080009;
        public static final int globe=0x7f080005;
        public static final int mailButton=0x7f08000f;
        public static final int mainLayout=0x7f080001;
        public static final int mainView=0x7f080000;
        public static final int musicBg=0x7f08000a;
        public static final int pocketWhipButton=0x7f08000d;
        public static final int prefsButton=0x7f08000b;
        public static final int reins=0x7f080003;
        public static final int snow=0x7f080006;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int bells=0x7f050000;
        public static final int clipclop=0x7f050001;
        public static final int dixieland=0x7f050002;
        public static final int ho01=0x7f050003;
        public static final int ho02=0x7f050004;
        public static final int ho03=0x7f050005;
        public static final int ho04=0x7f050006;
        public static final int jazz=0x7f050007;
        public static final int jingle_bells_trance=0x7f050008;
        public static final int loopbuggy=0x7f050009;
        public static final int romal=0x7f05000a;
        public static final int romal_acc=0x7f05000b;
        public static final int swingone=0x7f05000c;
        public static final int swingthree=0x7f05000d;
        public static final int swingtwo=0x7f05000e;
        public static final int techno=0x7f05000f;
        public static final int whiney=0x7f050010;
        public static final int whip=0x7f050011;
    }
    public static final class string {
        public static final int app_name=0x7f070001;
        public static final int hello=0x7f070000;
    }
}
