/*
 * Holds fixed int identifiers for drawables under the nested Drawable class, so other code can
 * pick one by reading a named field instead of writing the number. Most names come in series: a
 * base name, then numbered frames from _00 whose values rise by one, and for the pack_2 and ic_
 * sets a _large variant. Two kinds of field are mixed. Frame and common_ entries get their value
 * in the declaration and are compile-time constants, while base, _large, ic_, default_ and a few
 * single entries are blank finals filled in by the static block at the end. There are no methods
 * and no mutable state; the only ordering that matters is that the static block runs once, when
 * Drawable is first initialized.
 */
package vitaly.turina.weatherapi;

/**
 * WeatherResources is final and contains nothing but the nested Drawable class, so it acts purely
 * as a namespace. Callers reach values as WeatherResources.Drawable.name with no instance
 * involved. No constructor is declared, so Java supplies an implicit public one, but an instance
 * would carry no data.
 */
public final class WeatherResources {

    /**
     * Drawable is a static nested class, so loading WeatherResources does not initialize it; its
     * static block runs the first time code reads one of its blank-final fields. Reading a field
     * whose value is in its declaration does not trigger that, because such a read is compiled as
     * the literal into the reading class. Across the class, values rise strictly in the byte order
     * of the names, with digits before underscore and underscore before letters. For example,
     * cell_5 (2130837617) sorts and numbers below clear_day (2130837622), and ic_wind_large
     * (2130837984) below icon_transparent (2130837985).
     */
    public static final class Drawable {

        /**
         * The five cell entries run from 2130837613 to 2130837617, one apart, so cell_n equals
         * cell_1 + n - 1; cell_3 is 2130837613 + 2 = 2130837615. They are constant variables, so
         * each class that uses them holds the literal and keeps the old number until it is
         * recompiled.
         */
        public static final int cell_1=2130837613;
        public static final int cell_2=2130837614;
        public static final int cell_3=2130837615;
        public static final int cell_4=2130837616;
        public static final int cell_5=2130837617;
        /**
         * clear_day is a blank final, assigned 2130837622 in the static block at the end of
         * Drawable. Because it is not a constant expression, it cannot be a case label in a
         * switch, and callers read it from this class at run time rather than copying it in. Its
         * value is exactly one below clear_day_00 (2130837623), so the frames start directly after
         * it.
         */
        public static final int clear_day;
        /**
         * The clear_day frames go from _00 to _29: thirty constants from 2130837623 to 2130837652.
         * Frame k equals clear_day_00 + k, so for k = 17 it is 2130837623 + 17 = 2130837640, which
         * matches clear_day_17. For k = 30 the same sum gives 2130837653, which is clear_night and
         * not a clear_day frame. Offsets computed from _00 therefore have to stay within 0 to 29
         * for this series.
         */
        public static final int clear_day_00=2130837623;
        public static final int clear_day_01=2130837624;
        public static final int clear_day_02=2130837625;
        public static final int clear_day_03=2130837626;
        public static final int clear_day_04=2130837627;
        public static final int clear_day_05=2130837628;
        public static final int clear_day_06=2130837629;
        public static final int clear_day_07=2130837630;
        public static final int clear_day_08=2130837631;
        public static final int clear_day_09=2130837632;
        public static final int clear_day_10=2130837633;
        public static final int clear_day_11=2130837634;
        public static final int clear_day_12=2130837635;
        public static final int clear_day_13=2130837636;
        public static final int clear_day_14=2130837637;
        public static final int clear_day_15=2130837638;
        public static final int clear_day_16=2130837639;
        public static final int clear_day_17=2130837640;
        public static final int clear_day_18=2130837641;
        public static final int clear_day_19=2130837642;
        public static final int clear_day_20=2130837643;
        public static final int clear_day_21=2130837644;
        public static final int clear_day_22=2130837645;
        public static final int clear_day_23=2130837646;
        public static final int clear_day_24=2130837647;
        public static final int clear_day_25=2130837648;
        public static final int clear_day_26=2130837649;
        public static final int clear_day_27=2130837650;
        public static final int clear_day_28=2130837651;
        /**
         * clear_day_29 closes the series at 2130837652, which is clear_day + 30. This thirty-frame
         * length is shared by heavy_rain_day, mostly_cloudy, thunder_storm_day and wind, while
         * most other unprefixed series and all pack_2 frame series run to _39.
         */
        public static final int clear_day_29=2130837652;

        /**
         * clear_night is assigned 2130837653 in the static block, one past clear_day_29 and one
         * below clear_night_00. Like every blank final here, it holds no value until Drawable's
         * static initializer runs. Static code placed earlier in Drawable that read it through a
         * qualified name would therefore see 0 rather than 2130837653.
         */
        public static final int clear_night;
        /**
         * clear_night has forty frames, _00 through _39, from 2130837654 to 2130837693, ten more
         * than clear_day's thirty. One frame count cannot serve both series: forty steps would run
         * past clear_day_29 into clear_night, and thirty would stop short of clear_night_39. Frame
         * k is 2130837654 + k, so k = 39 gives 2130837693.
         */
        public static final int clear_night_00=2130837654;
        public static final int clear_night_01=2130837655;
        public static final int clear_night_02=2130837656;
        public static final int clear_night_03=2130837657;
        public static final int clear_night_04=2130837658;
        public static final int clear_night_05=2130837659;
        public static final int clear_night_06=2130837660;
        public static final int clear_night_07=2130837661;
        public static final int clear_night_08=2130837662;
        public static final int clear_night_09=2130837663;
        public static final int clear_night_10=2130837664;
        public static final int clear_night_11=2130837665;
        public static final int clear_night_12=2130837666;
        public static final int clear_night_13=2130837667;
        public static final int clear_night_14=2130837668;
        public static final int clear_night_15=2130837669;
        public static final int clear_night_16=2130837670;
        public static final int clear_night_17=2130837671;
        public static final int clear_night_18=2130837672;
        public static final int clear_night_19=2130837673;
        public static final int clear_night_20=2130837674;
        public static final int clear_night_21=2130837675;
        public static final int clear_night_22=2130837676;
        public static final int clear_night_23=2130837677;
        public static final int clear_night_24=2130837678;
        public static final int clear_night_25=2130837679;
        public static final int clear_night_26=2130837680;
        public static final int clear_night_27=2130837681;
        public static final int clear_night_28=2130837682;
        public static final int clear_night_29=2130837683;
        public static final int clear_night_30=2130837684;
        public static final int clear_night_31=2130837685;
        public static final int clear_night_32=2130837686;
        public static final int clear_night_33=2130837687;
        public static final int clear_night_34=2130837688;
        public static final int clear_night_35=2130837689;
        public static final int clear_night_36=2130837690;
        public static final int clear_night_37=2130837691;
        public static final int clear_night_38=2130837692;
        /**
         * clear_night_39 is the last frame at 2130837693. The next value, 2130837694, belongs to
         * cloudy, the base of the following series. Stepping one past the last frame therefore
         * lands on another group's identifier rather than on an unused number.
         */
        public static final int clear_night_39=2130837693;

        /**
         * cloudy is assigned 2130837694 in the static block and sits one below cloudy_00. It
         * follows the same base-then-frames layout as clear_day and clear_night, but unlike the
         * pack_2 groups it has no _large field after its frames.
         */
        public static final int cloudy;
        /**
         * Forty cloudy frames, _00 to _39, hold 2130837695 to 2130837734. Frame k equals
         * 2130837695 + k, so cloudy_20 is 2130837715. The value right after cloudy_39 is
         * 2130837735, which is common_full_open_on_phone and not a cloudy frame.
         */
        public static final int cloudy_00=2130837695;
        public static final int cloudy_01=2130837696;
        public static final int cloudy_02=2130837697;
        public static final int cloudy_03=2130837698;
        public static final int cloudy_04=2130837699;
        public static final int cloudy_05=2130837700;
        public static final int cloudy_06=2130837701;
        public static final int cloudy_07=2130837702;
        public static final int cloudy_08=2130837703;
        public static final int cloudy_09=2130837704;
        public static final int cloudy_10=2130837705;
        public static final int cloudy_11=2130837706;
        public static final int cloudy_12=2130837707;
        public static final int cloudy_13=2130837708;
        public static final int cloudy_14=2130837709;
        public static final int cloudy_15=2130837710;
        public static final int cloudy_16=2130837711;
        public static final int cloudy_17=2130837712;
        public static final int cloudy_18=2130837713;
        public static final int cloudy_19=2130837714;
        public static final int cloudy_20=2130837715;
        public static final int cloudy_21=2130837716;
        public static final int cloudy_22=2130837717;
        public static final int cloudy_23=2130837718;
        public static final int cloudy_24=2130837719;
        public static final int cloudy_25=2130837720;
        public static final int cloudy_26=2130837721;
        public static final int cloudy_27=2130837722;
        public static final int cloudy_28=2130837723;
        public static final int cloudy_29=2130837724;
        public static final int cloudy_30=2130837725;
        public static final int cloudy_31=2130837726;
        public static final int cloudy_32=2130837727;
        public static final int cloudy_33=2130837728;
        public static final int cloudy_34=2130837729;
        public static final int cloudy_35=2130837730;
        public static final int cloudy_36=2130837731;
        public static final int cloudy_37=2130837732;
        public static final int cloudy_38=2130837733;
        public static final int cloudy_39=2130837734;

        /**
         * The common_ entries form one unbroken run of forty-two constants from 2130837735 to
         * 2130837776, each one above the previous. Unlike the weather series they have no
         * blank-final base and no _large partner, and every one of them carries its value in the
         * declaration.
         */
        public static final int common_full_open_on_phone=2130837735;
        /**
         * Each common_google_signin_btn name appears first in plain form and is then followed by
         * its _disabled, _focused, _normal and _pressed forms, five consecutive values per name.
         * For icon_dark these are 2130837736 to 2130837740, and icon_light continues at
         * 2130837741. The four plain names therefore sit at 2130837736, 2130837741, 2130837746 and
         * 2130837751, five apart.
         */
        public static final int common_google_signin_btn_icon_dark=2130837736;
        public static final int common_google_signin_btn_icon_dark_disabled=2130837737;
        public static final int common_google_signin_btn_icon_dark_focused=2130837738;
        public static final int common_google_signin_btn_icon_dark_normal=2130837739;
        public static final int common_google_signin_btn_icon_dark_pressed=2130837740;
        public static final int common_google_signin_btn_icon_light=2130837741;
        public static final int common_google_signin_btn_icon_light_disabled=2130837742;
        public static final int common_google_signin_btn_icon_light_focused=2130837743;
        public static final int common_google_signin_btn_icon_light_normal=2130837744;
        public static final int common_google_signin_btn_icon_light_pressed=2130837745;
        public static final int common_google_signin_btn_text_dark=2130837746;
        public static final int common_google_signin_btn_text_dark_disabled=2130837747;
        public static final int common_google_signin_btn_text_dark_focused=2130837748;
        public static final int common_google_signin_btn_text_dark_normal=2130837749;
        public static final int common_google_signin_btn_text_dark_pressed=2130837750;
        public static final int common_google_signin_btn_text_light=2130837751;
        public static final int common_google_signin_btn_text_light_disabled=2130837752;
        public static final int common_google_signin_btn_text_light_focused=2130837753;
        public static final int common_google_signin_btn_text_light_normal=2130837754;
        public static final int common_google_signin_btn_text_light_pressed=2130837755;
        /**
         * common_ic_googleplayservices, at 2130837756, sits between the google and plus blocks
         * because i sorts between g and p. Its place keeps the name-order and value-order match
         * that holds across Drawable.
         */
        public static final int common_ic_googleplayservices=2130837756;
        /**
         * The plus block mirrors the google block field for field: twenty constants from
         * 2130837757 to 2130837776 in the same five-per-name order. So each common_plus_ value is
         * the matching common_google_ value plus 21. For example, text_light_pressed is 2130837755
         * in the google block and 2130837755 + 21 = 2130837776 in the plus block.
         */
        public static final int common_plus_signin_btn_icon_dark=2130837757;
        public static final int common_plus_signin_btn_icon_dark_disabled=2130837758;
        public static final int common_plus_signin_btn_icon_dark_focused=2130837759;
        public static final int common_plus_signin_btn_icon_dark_normal=2130837760;
        public static final int common_plus_signin_btn_icon_dark_pressed=2130837761;
        public static final int common_plus_signin_btn_icon_light=2130837762;
        public static final int common_plus_signin_btn_icon_light_disabled=2130837763;
        public static final int common_plus_signin_btn_icon_light_focused=2130837764;
        public static final int common_plus_signin_btn_icon_light_normal=2130837765;
        public static final int common_plus_signin_btn_icon_light_pressed=2130837766;
        public static final int common_plus_signin_btn_text_dark=2130837767;
        public static final int common_plus_signin_btn_text_dark_disabled=2130837768;
        public static final int common_plus_signin_btn_text_dark_focused=2130837769;
        public static final int common_plus_signin_btn_text_dark_normal=2130837770;
        public static final int common_plus_signin_btn_text_dark_pressed=2130837771;
        public static final int common_plus_signin_btn_text_light=2130837772;
        public static final int common_plus_signin_btn_text_light_disabled=2130837773;
        public static final int common_plus_signin_btn_text_light_focused=2130837774;
        public static final int common_plus_signin_btn_text_light_normal=2130837775;
        public static final int common_plus_signin_btn_text_light_pressed=2130837776;

        /**
         * The five default_ entries are blank finals that get the consecutive values 2130837779 to
         * 2130837783 in the static block. Their order is afternoon, early_evening, early_morning,
         * late_evening and late_morning, which is alphabetical, not the order of the day. Any code
         * that maps a time of day to one of these must go by name, since value order does not
         * follow the clock.
         */
        public static final int default_afternoon;
        public static final int default_early_evening;
        public static final int default_early_morning;
        public static final int default_late_evening;
        public static final int default_late_morning;

        /**
         * fog is assigned 2130837798 in the static block and sits one below fog_00. As a blank
         * final it cannot be a switch case label, while each of its frames can, because they are
         * constant expressions.
         */
        public static final int fog;
        /**
         * Forty fog frames run from 2130837799 to 2130837838. Frame k is fog_00 + k, so fog_00 +
         * 39 = 2130837838 = fog_39, and fog_39 - fog = 40, one per frame.
         */
        public static final int fog_00=2130837799;
        public static final int fog_01=2130837800;
        public static final int fog_02=2130837801;
        public static final int fog_03=2130837802;
        public static final int fog_04=2130837803;
        public static final int fog_05=2130837804;
        public static final int fog_06=2130837805;
        public static final int fog_07=2130837806;
        public static final int fog_08=2130837807;
        public static final int fog_09=2130837808;
        public static final int fog_10=2130837809;
        public static final int fog_11=2130837810;
        public static final int fog_12=2130837811;
        public static final int fog_13=2130837812;
        public static final int fog_14=2130837813;
        public static final int fog_15=2130837814;
        public static final int fog_16=2130837815;
        public static final int fog_17=2130837816;
        public static final int fog_18=2130837817;
        public static final int fog_19=2130837818;
        public static final int fog_20=2130837819;
        public static final int fog_21=2130837820;
        public static final int fog_22=2130837821;
        public static final int fog_23=2130837822;
        public static final int fog_24=2130837823;
        public static final int fog_25=2130837824;
        public static final int fog_26=2130837825;
        public static final int fog_27=2130837826;
        public static final int fog_28=2130837827;
        public static final int fog_29=2130837828;
        public static final int fog_30=2130837829;
        public static final int fog_31=2130837830;
        public static final int fog_32=2130837831;
        public static final int fog_33=2130837832;
        public static final int fog_34=2130837833;
        public static final int fog_35=2130837834;
        public static final int fog_36=2130837835;
        public static final int fog_37=2130837836;
        public static final int fog_38=2130837837;
        public static final int fog_39=2130837838;

        /**
         * hail is assigned 2130837845 in the static block, one below hail_00. The distance from
         * fog_39 (2130837838) to hail is seven, so one series' values cannot be worked out from
         * another's; each series can only be reached from its own base or _00.
         */
        public static final int hail;
        /**
         * Forty hail frames span 2130837846 to 2130837885. hail_39 is followed directly by
         * heavy_rain_day_00 at 2130837886, with no base field between them.
         */
        public static final int hail_00=2130837846;
        public static final int hail_01=2130837847;
        public static final int hail_02=2130837848;
        public static final int hail_03=2130837849;
        public static final int hail_04=2130837850;
        public static final int hail_05=2130837851;
        public static final int hail_06=2130837852;
        public static final int hail_07=2130837853;
        public static final int hail_08=2130837854;
        public static final int hail_09=2130837855;
        public static final int hail_10=2130837856;
        public static final int hail_11=2130837857;
        public static final int hail_12=2130837858;
        public static final int hail_13=2130837859;
        public static final int hail_14=2130837860;
        public static final int hail_15=2130837861;
        public static final int hail_16=2130837862;
        public static final int hail_17=2130837863;
        public static final int hail_18=2130837864;
        public static final int hail_19=2130837865;
        public static final int hail_20=2130837866;
        public static final int hail_21=2130837867;
        public static final int hail_22=2130837868;
        public static final int hail_23=2130837869;
        public static final int hail_24=2130837870;
        public static final int hail_25=2130837871;
        public static final int hail_26=2130837872;
        public static final int hail_27=2130837873;
        public static final int hail_28=2130837874;
        public static final int hail_29=2130837875;
        public static final int hail_30=2130837876;
        public static final int hail_31=2130837877;
        public static final int hail_32=2130837878;
        public static final int hail_33=2130837879;
        public static final int hail_34=2130837880;
        public static final int hail_35=2130837881;
        public static final int hail_36=2130837882;
        public static final int hail_37=2130837883;
        public static final int hail_38=2130837884;
        public static final int hail_39=2130837885;

        /**
         * heavy_rain_day has thirty frames, from 2130837886 to 2130837915, and no base field of
         * its own. The only fixed start for offset arithmetic is heavy_rain_day_00, and
         * heavy_rain_day_00 + 29 = 2130837915 is the last frame.
         */
        public static final int heavy_rain_day_00=2130837886;
        public static final int heavy_rain_day_01=2130837887;
        public static final int heavy_rain_day_02=2130837888;
        public static final int heavy_rain_day_03=2130837889;
        public static final int heavy_rain_day_04=2130837890;
        public static final int heavy_rain_day_05=2130837891;
        public static final int heavy_rain_day_06=2130837892;
        public static final int heavy_rain_day_07=2130837893;
        public static final int heavy_rain_day_08=2130837894;
        public static final int heavy_rain_day_09=2130837895;
        public static final int heavy_rain_day_10=2130837896;
        public static final int heavy_rain_day_11=2130837897;
        public static final int heavy_rain_day_12=2130837898;
        public static final int heavy_rain_day_13=2130837899;
        public static final int heavy_rain_day_14=2130837900;
        public static final int heavy_rain_day_15=2130837901;
        public static final int heavy_rain_day_16=2130837902;
        public static final int heavy_rain_day_17=2130837903;
        public static final int heavy_rain_day_18=2130837904;
        public static final int heavy_rain_day_19=2130837905;
        public static final int heavy_rain_day_20=2130837906;
        public static final int heavy_rain_day_21=2130837907;
        public static final int heavy_rain_day_22=2130837908;
        public static final int heavy_rain_day_23=2130837909;
        public static final int heavy_rain_day_24=2130837910;
        public static final int heavy_rain_day_25=2130837911;
        public static final int heavy_rain_day_26=2130837912;
        public static final int heavy_rain_day_27=2130837913;
        public static final int heavy_rain_day_28=2130837914;
        public static final int heavy_rain_day_29=2130837915;

        /**
         * The ic_ entries are blank finals set in the static block, mostly in pairs where _large
         * is one above the plain name: ic_clear_day is 2130837923 and ic_clear_day_large is
         * 2130837924. The pairs are not packed tightly. ic_clear_night_large is 2130837926 but
         * ic_cloudy is 2130837929, so no pair can be found by a fixed offset from another.
         */
        public static final int ic_clear_day;
        public static final int ic_clear_day_large;
        public static final int ic_clear_night;
        public static final int ic_clear_night_large;
        public static final int ic_cloudy;
        public static final int ic_cloudy_large;
        public static final int ic_fog;
        public static final int ic_fog_large;
        public static final int ic_hail;
        public static final int ic_hail_large;
        public static final int ic_party_cloud_day;
        public static final int ic_party_cloud_day_large;
        public static final int ic_party_cloud_night;
        public static final int ic_party_cloud_night_large;
        /**
         * ic_rain (2130837959) and ic_rain_large (2130837960) follow the same one-apart rule.
         * Between ic_party_cloud_night_large (2130837956) and ic_rain the distance is three, so
         * the gaps between pairs vary from one name to the next.
         */
        public static final int ic_rain;
        public static final int ic_rain_large;
        public static final int ic_sleet;
        public static final int ic_sleet_large;
        public static final int ic_snow;
        public static final int ic_snow_large;
        public static final int ic_thunder;
        public static final int ic_thunder_large;
        public static final int ic_tornado;
        public static final int ic_tornado_large;
        /**
         * ic_umbrella is the only ic_ entry given its value in the declaration, and it has no
         * _large partner. Unlike its neighbours it is a compile-time constant, so it can be a
         * switch label and is copied into the classes that use it. Its value 2130837980 lies
         * between ic_tornado_large (2130837978) and ic_wind (2130837983), in line with the name
         * order.
         */
        public static final int ic_umbrella=2130837980;
        public static final int ic_wind;
        public static final int ic_wind_large;
        /**
         * icon_transparent is assigned 2130837985 in the static block, one above ic_wind_large. It
         * has no frames and no _large variant. It sorts after every ic_ name because underscore
         * comes before o.
         */
        public static final int icon_transparent;

        /**
         * mostly_cloudy has thirty frames, from 2130838005 to 2130838034, and no blank-final base.
         * The value after mostly_cloudy_29, 2130838035, is the first night frame, so the day and
         * night series form one contiguous range of seventy.
         */
        public static final int mostly_cloudy_00=2130838005;
        public static final int mostly_cloudy_01=2130838006;
        public static final int mostly_cloudy_02=2130838007;
        public static final int mostly_cloudy_03=2130838008;
        public static final int mostly_cloudy_04=2130838009;
        public static final int mostly_cloudy_05=2130838010;
        public static final int mostly_cloudy_06=2130838011;
        public static final int mostly_cloudy_07=2130838012;
        public static final int mostly_cloudy_08=2130838013;
        public static final int mostly_cloudy_09=2130838014;
        public static final int mostly_cloudy_10=2130838015;
        public static final int mostly_cloudy_11=2130838016;
        public static final int mostly_cloudy_12=2130838017;
        public static final int mostly_cloudy_13=2130838018;
        public static final int mostly_cloudy_14=2130838019;
        public static final int mostly_cloudy_15=2130838020;
        public static final int mostly_cloudy_16=2130838021;
        public static final int mostly_cloudy_17=2130838022;
        public static final int mostly_cloudy_18=2130838023;
        public static final int mostly_cloudy_19=2130838024;
        public static final int mostly_cloudy_20=2130838025;
        public static final int mostly_cloudy_21=2130838026;
        public static final int mostly_cloudy_22=2130838027;
        public static final int mostly_cloudy_23=2130838028;
        public static final int mostly_cloudy_24=2130838029;
        public static final int mostly_cloudy_25=2130838030;
        public static final int mostly_cloudy_26=2130838031;
        public static final int mostly_cloudy_27=2130838032;
        public static final int mostly_cloudy_28=2130838033;
        public static final int mostly_cloudy_29=2130838034;

        /**
         * mostly_cloudy_night has forty frames, from 2130838035 to 2130838074, placed directly
         * after the day series. So mostly_cloudy_00 + 30 equals mostly_cloudy_night_00. An offset
         * computed from the day series that goes past 29 falls into the night series without any
         * sign.
         */
        public static final int mostly_cloudy_night_00=2130838035;
        public static final int mostly_cloudy_night_01=2130838036;
        public static final int mostly_cloudy_night_02=2130838037;
        public static final int mostly_cloudy_night_03=2130838038;
        public static final int mostly_cloudy_night_04=2130838039;
        public static final int mostly_cloudy_night_05=2130838040;
        public static final int mostly_cloudy_night_06=2130838041;
        public static final int mostly_cloudy_night_07=2130838042;
        public static final int mostly_cloudy_night_08=2130838043;
        public static final int mostly_cloudy_night_09=2130838044;
        public static final int mostly_cloudy_night_10=2130838045;
        public static final int mostly_cloudy_night_11=2130838046;
        public static final int mostly_cloudy_night_12=2130838047;
        public static final int mostly_cloudy_night_13=2130838048;
        public static final int mostly_cloudy_night_14=2130838049;
        public static final int mostly_cloudy_night_15=2130838050;
        public static final int mostly_cloudy_night_16=2130838051;
        public static final int mostly_cloudy_night_17=2130838052;
        public static final int mostly_cloudy_night_18=2130838053;
        public static final int mostly_cloudy_night_19=2130838054;
        public static final int mostly_cloudy_night_20=2130838055;
        public static final int mostly_cloudy_night_21=2130838056;
        public static final int mostly_cloudy_night_22=2130838057;
        public static final int mostly_cloudy_night_23=2130838058;
        public static final int mostly_cloudy_night_24=2130838059;
        public static final int mostly_cloudy_night_25=2130838060;
        public static final int mostly_cloudy_night_26=2130838061;
        public static final int mostly_cloudy_night_27=2130838062;
        public static final int mostly_cloudy_night_28=2130838063;
        public static final int mostly_cloudy_night_29=2130838064;
        public static final int mostly_cloudy_night_30=2130838065;
        public static final int mostly_cloudy_night_31=2130838066;
        public static final int mostly_cloudy_night_32=2130838067;
        public static final int mostly_cloudy_night_33=2130838068;
        public static final int mostly_cloudy_night_34=2130838069;
        public static final int mostly_cloudy_night_35=2130838070;
        public static final int mostly_cloudy_night_36=2130838071;
        public static final int mostly_cloudy_night_37=2130838072;
        public static final int mostly_cloudy_night_38=2130838073;
        /**
         * mostly_cloudy_night_39 ends at 2130838074. The next declared value, pack_2_clear_day at
         * 2130838086, is twelve higher, so the pack_2 block cannot be reached from here by offset.
         */
        public static final int mostly_cloudy_night_39=2130838074;

        /**
         * Each pack_2 group mostly follows a three-part layout: a blank-final base, forty constant
         * frames one above it, then a blank-final _large one above the last frame. For clear_day
         * the base is 2130838086, the frames run from 2130838087 to 2130838126, and
         * pack_2_clear_day_large is 2130838127, which is base + 41. A whole group spans 42 values,
         * from base + 0 to base + 41.
         */
        public static final int pack_2_clear_day;
        /**
         * Frame k of this series is 2130838087 + k, for k from 0 to 39, so pack_2_clear_day_25 is
         * 2130838112. The frames are constants but the base and _large around them are not. A
         * switch can therefore list every frame but neither end of the group.
         */
        public static final int pack_2_clear_day_00=2130838087;
        public static final int pack_2_clear_day_01=2130838088;
        public static final int pack_2_clear_day_02=2130838089;
        public static final int pack_2_clear_day_03=2130838090;
        public static final int pack_2_clear_day_04=2130838091;
        public static final int pack_2_clear_day_05=2130838092;
        public static final int pack_2_clear_day_06=2130838093;
        public static final int pack_2_clear_day_07=2130838094;
        public static final int pack_2_clear_day_08=2130838095;
        public static final int pack_2_clear_day_09=2130838096;
        public static final int pack_2_clear_day_10=2130838097;
        public static final int pack_2_clear_day_11=2130838098;
        public static final int pack_2_clear_day_12=2130838099;
        public static final int pack_2_clear_day_13=2130838100;
        public static final int pack_2_clear_day_14=2130838101;
        public static final int pack_2_clear_day_15=2130838102;
        public static final int pack_2_clear_day_16=2130838103;
        public static final int pack_2_clear_day_17=2130838104;
        public static final int pack_2_clear_day_18=2130838105;
        public static final int pack_2_clear_day_19=2130838106;
        public static final int pack_2_clear_day_20=2130838107;
        public static final int pack_2_clear_day_21=2130838108;
        public static final int pack_2_clear_day_22=2130838109;
        public static final int pack_2_clear_day_23=2130838110;
        public static final int pack_2_clear_day_24=2130838111;
        public static final int pack_2_clear_day_25=2130838112;
        public static final int pack_2_clear_day_26=2130838113;
        public static final int pack_2_clear_day_27=2130838114;
        public static final int pack_2_clear_day_28=2130838115;
        public static final int pack_2_clear_day_29=2130838116;
        public static final int pack_2_clear_day_30=2130838117;
        public static final int pack_2_clear_day_31=2130838118;
        public static final int pack_2_clear_day_32=2130838119;
        public static final int pack_2_clear_day_33=2130838120;
        public static final int pack_2_clear_day_34=2130838121;
        public static final int pack_2_clear_day_35=2130838122;
        public static final int pack_2_clear_day_36=2130838123;
        public static final int pack_2_clear_day_37=2130838124;
        public static final int pack_2_clear_day_38=2130838125;
        public static final int pack_2_clear_day_39=2130838126;
        /**
         * pack_2_clear_day_large is assigned 2130838127 in the static block, one past
         * pack_2_clear_day_39. The next group's base, pack_2_clear_night, follows at 2130838128
         * with no gap, so the pack_2 groups from here on sit back to back until party_cloud_day.
         */
        public static final int pack_2_clear_day_large;

        /**
         * pack_2_clear_night is the base at 2130838128. Its frames and _large fill 2130838129 to
         * 2130838169, so pack_2_clear_night_large = 2130838128 + 41 = 2130838169, as the 42-value
         * layout gives.
         */
        public static final int pack_2_clear_night;
        public static final int pack_2_clear_night_00=2130838129;
        public static final int pack_2_clear_night_01=2130838130;
        public static final int pack_2_clear_night_02=2130838131;
        public static final int pack_2_clear_night_03=2130838132;
        public static final int pack_2_clear_night_04=2130838133;
        public static final int pack_2_clear_night_05=2130838134;
        public static final int pack_2_clear_night_06=2130838135;
        public static final int pack_2_clear_night_07=2130838136;
        public static final int pack_2_clear_night_08=2130838137;
        public static final int pack_2_clear_night_09=2130838138;
        public static final int pack_2_clear_night_10=2130838139;
        public static final int pack_2_clear_night_11=2130838140;
        public static final int pack_2_clear_night_12=2130838141;
        public static final int pack_2_clear_night_13=2130838142;
        public static final int pack_2_clear_night_14=2130838143;
        public static final int pack_2_clear_night_15=2130838144;
        public static final int pack_2_clear_night_16=2130838145;
        public static final int pack_2_clear_night_17=2130838146;
        public static final int pack_2_clear_night_18=2130838147;
        public static final int pack_2_clear_night_19=2130838148;
        public static final int pack_2_clear_night_20=2130838149;
        public static final int pack_2_clear_night_21=2130838150;
        public static final int pack_2_clear_night_22=2130838151;
        public static final int pack_2_clear_night_23=2130838152;
        public static final int pack_2_clear_night_24=2130838153;
        public static final int pack_2_clear_night_25=2130838154;
        public static final int pack_2_clear_night_26=2130838155;
        public static final int pack_2_clear_night_27=2130838156;
        public static final int pack_2_clear_night_28=2130838157;
        public static final int pack_2_clear_night_29=2130838158;
        public static final int pack_2_clear_night_30=2130838159;
        public static final int pack_2_clear_night_31=2130838160;
        public static final int pack_2_clear_night_32=2130838161;
        public static final int pack_2_clear_night_33=2130838162;
        public static final int pack_2_clear_night_34=2130838163;
        public static final int pack_2_clear_night_35=2130838164;
        public static final int pack_2_clear_night_36=2130838165;
        public static final int pack_2_clear_night_37=2130838166;
        public static final int pack_2_clear_night_38=2130838167;
        public static final int pack_2_clear_night_39=2130838168;
        public static final int pack_2_clear_night_large;

        /**
         * The pack_2_cloudy base (2130838170) is followed by frames named pack_2_cloudy_day_00 to
         * _39, not pack_2_cloudy_00, and the group closes with pack_2_cloudy_large at 2130838211.
         * The base, frame and large names do not share one stem, so frame names built by adding a
         * suffix to the base name would not match these fields.
         */
        public static final int pack_2_cloudy;
        /**
         * Forty frames run from 2130838171 to 2130838210. pack_2_cloudy_day_k equals pack_2_cloudy
         * + 1 + k, so k = 9 gives 2130838170 + 10 = 2130838180.
         */
        public static final int pack_2_cloudy_day_00=2130838171;
        public static final int pack_2_cloudy_day_01=2130838172;
        public static final int pack_2_cloudy_day_02=2130838173;
        public static final int pack_2_cloudy_day_03=2130838174;
        public static final int pack_2_cloudy_day_04=2130838175;
        public static final int pack_2_cloudy_day_05=2130838176;
        public static final int pack_2_cloudy_day_06=2130838177;
        public static final int pack_2_cloudy_day_07=2130838178;
        public static final int pack_2_cloudy_day_08=2130838179;
        public static final int pack_2_cloudy_day_09=2130838180;
        public static final int pack_2_cloudy_day_10=2130838181;
        public static final int pack_2_cloudy_day_11=2130838182;
        public static final int pack_2_cloudy_day_12=2130838183;
        public static final int pack_2_cloudy_day_13=2130838184;
        public static final int pack_2_cloudy_day_14=2130838185;
        public static final int pack_2_cloudy_day_15=2130838186;
        public static final int pack_2_cloudy_day_16=2130838187;
        public static final int pack_2_cloudy_day_17=2130838188;
        public static final int pack_2_cloudy_day_18=2130838189;
        public static final int pack_2_cloudy_day_19=2130838190;
        public static final int pack_2_cloudy_day_20=2130838191;
        public static final int pack_2_cloudy_day_21=2130838192;
        public static final int pack_2_cloudy_day_22=2130838193;
        public static final int pack_2_cloudy_day_23=2130838194;
        public static final int pack_2_cloudy_day_24=2130838195;
        public static final int pack_2_cloudy_day_25=2130838196;
        public static final int pack_2_cloudy_day_26=2130838197;
        public static final int pack_2_cloudy_day_27=2130838198;
        public static final int pack_2_cloudy_day_28=2130838199;
        public static final int pack_2_cloudy_day_29=2130838200;
        public static final int pack_2_cloudy_day_30=2130838201;
        public static final int pack_2_cloudy_day_31=2130838202;
        public static final int pack_2_cloudy_day_32=2130838203;
        public static final int pack_2_cloudy_day_33=2130838204;
        public static final int pack_2_cloudy_day_34=2130838205;
        public static final int pack_2_cloudy_day_35=2130838206;
        public static final int pack_2_cloudy_day_36=2130838207;
        public static final int pack_2_cloudy_day_37=2130838208;
        public static final int pack_2_cloudy_day_38=2130838209;
        public static final int pack_2_cloudy_day_39=2130838210;
        public static final int pack_2_cloudy_large;

        /**
         * pack_2_cloudy_night uses one stem throughout: the base at 2130838212, frames from
         * 2130838213 to 2130838252, and pack_2_cloudy_night_large at 2130838253. Its base is
         * pack_2_cloudy + 42, one group length after the day base.
         */
        public static final int pack_2_cloudy_night;
        public static final int pack_2_cloudy_night_00=2130838213;
        public static final int pack_2_cloudy_night_01=2130838214;
        public static final int pack_2_cloudy_night_02=2130838215;
        public static final int pack_2_cloudy_night_03=2130838216;
        public static final int pack_2_cloudy_night_04=2130838217;
        public static final int pack_2_cloudy_night_05=2130838218;
        public static final int pack_2_cloudy_night_06=2130838219;
        public static final int pack_2_cloudy_night_07=2130838220;
        public static final int pack_2_cloudy_night_08=2130838221;
        public static final int pack_2_cloudy_night_09=2130838222;
        public static final int pack_2_cloudy_night_10=2130838223;
        public static final int pack_2_cloudy_night_11=2130838224;
        public static final int pack_2_cloudy_night_12=2130838225;
        public static final int pack_2_cloudy_night_13=2130838226;
        public static final int pack_2_cloudy_night_14=2130838227;
        public static final int pack_2_cloudy_night_15=2130838228;
        public static final int pack_2_cloudy_night_16=2130838229;
        public static final int pack_2_cloudy_night_17=2130838230;
        public static final int pack_2_cloudy_night_18=2130838231;
        public static final int pack_2_cloudy_night_19=2130838232;
        public static final int pack_2_cloudy_night_20=2130838233;
        public static final int pack_2_cloudy_night_21=2130838234;
        public static final int pack_2_cloudy_night_22=2130838235;
        public static final int pack_2_cloudy_night_23=2130838236;
        public static final int pack_2_cloudy_night_24=2130838237;
        public static final int pack_2_cloudy_night_25=2130838238;
        public static final int pack_2_cloudy_night_26=2130838239;
        public static final int pack_2_cloudy_night_27=2130838240;
        public static final int pack_2_cloudy_night_28=2130838241;
        public static final int pack_2_cloudy_night_29=2130838242;
        public static final int pack_2_cloudy_night_30=2130838243;
        public static final int pack_2_cloudy_night_31=2130838244;
        public static final int pack_2_cloudy_night_32=2130838245;
        public static final int pack_2_cloudy_night_33=2130838246;
        public static final int pack_2_cloudy_night_34=2130838247;
        public static final int pack_2_cloudy_night_35=2130838248;
        public static final int pack_2_cloudy_night_36=2130838249;
        public static final int pack_2_cloudy_night_37=2130838250;
        public static final int pack_2_cloudy_night_38=2130838251;
        public static final int pack_2_cloudy_night_39=2130838252;
        public static final int pack_2_cloudy_night_large;

        /**
         * pack_2_fog is the base at 2130838254, with frames pack_2_fog_00 to _39 from 2130838255
         * to 2130838294. Its large variant is named pack_2_fog_day_large (2130838295), so the _day
         * stem appears only at the end of this group.
         */
        public static final int pack_2_fog;
        public static final int pack_2_fog_00=2130838255;
        public static final int pack_2_fog_01=2130838256;
        public static final int pack_2_fog_02=2130838257;
        public static final int pack_2_fog_03=2130838258;
        public static final int pack_2_fog_04=2130838259;
        public static final int pack_2_fog_05=2130838260;
        public static final int pack_2_fog_06=2130838261;
        public static final int pack_2_fog_07=2130838262;
        public static final int pack_2_fog_08=2130838263;
        public static final int pack_2_fog_09=2130838264;
        public static final int pack_2_fog_10=2130838265;
        public static final int pack_2_fog_11=2130838266;
        public static final int pack_2_fog_12=2130838267;
        public static final int pack_2_fog_13=2130838268;
        public static final int pack_2_fog_14=2130838269;
        public static final int pack_2_fog_15=2130838270;
        public static final int pack_2_fog_16=2130838271;
        public static final int pack_2_fog_17=2130838272;
        public static final int pack_2_fog_18=2130838273;
        public static final int pack_2_fog_19=2130838274;
        public static final int pack_2_fog_20=2130838275;
        public static final int pack_2_fog_21=2130838276;
        public static final int pack_2_fog_22=2130838277;
        public static final int pack_2_fog_23=2130838278;
        public static final int pack_2_fog_24=2130838279;
        public static final int pack_2_fog_25=2130838280;
        public static final int pack_2_fog_26=2130838281;
        public static final int pack_2_fog_27=2130838282;
        public static final int pack_2_fog_28=2130838283;
        public static final int pack_2_fog_29=2130838284;
        public static final int pack_2_fog_30=2130838285;
        public static final int pack_2_fog_31=2130838286;
        public static final int pack_2_fog_32=2130838287;
        public static final int pack_2_fog_33=2130838288;
        public static final int pack_2_fog_34=2130838289;
        public static final int pack_2_fog_35=2130838290;
        public static final int pack_2_fog_36=2130838291;
        public static final int pack_2_fog_37=2130838292;
        public static final int pack_2_fog_38=2130838293;
        public static final int pack_2_fog_39=2130838294;
        /**
         * pack_2_fog_day_large is assigned 2130838295 in the static block, which is pack_2_fog +
         * 41. It sorts after pack_2_fog_39 because the digit 3 comes before the letter d.
         */
        public static final int pack_2_fog_day_large;

        /**
         * pack_2_fog_night is the base at 2130838296, with frames from 2130838297 to 2130838336
         * and pack_2_fog_night_large at 2130838337. As in each pack_2 night group, there are forty
         * frames, the same as in the matching day group.
         */
        public static final int pack_2_fog_night;
        public static final int pack_2_fog_night_00=2130838297;
        public static final int pack_2_fog_night_01=2130838298;
        public static final int pack_2_fog_night_02=2130838299;
        public static final int pack_2_fog_night_03=2130838300;
        public static final int pack_2_fog_night_04=2130838301;
        public static final int pack_2_fog_night_05=2130838302;
        public static final int pack_2_fog_night_06=2130838303;
        public static final int pack_2_fog_night_07=2130838304;
        public static final int pack_2_fog_night_08=2130838305;
        public static final int pack_2_fog_night_09=2130838306;
        public static final int pack_2_fog_night_10=2130838307;
        public static final int pack_2_fog_night_11=2130838308;
        public static final int pack_2_fog_night_12=2130838309;
        public static final int pack_2_fog_night_13=2130838310;
        public static final int pack_2_fog_night_14=2130838311;
        public static final int pack_2_fog_night_15=2130838312;
        public static final int pack_2_fog_night_16=2130838313;
        public static final int pack_2_fog_night_17=2130838314;
        public static final int pack_2_fog_night_18=2130838315;
        public static final int pack_2_fog_night_19=2130838316;
        public static final int pack_2_fog_night_20=2130838317;
        public static final int pack_2_fog_night_21=2130838318;
        public static final int pack_2_fog_night_22=2130838319;
        public static final int pack_2_fog_night_23=2130838320;
        public static final int pack_2_fog_night_24=2130838321;
        public static final int pack_2_fog_night_25=2130838322;
        public static final int pack_2_fog_night_26=2130838323;
        public static final int pack_2_fog_night_27=2130838324;
        public static final int pack_2_fog_night_28=2130838325;
        public static final int pack_2_fog_night_29=2130838326;
        public static final int pack_2_fog_night_30=2130838327;
        public static final int pack_2_fog_night_31=2130838328;
        public static final int pack_2_fog_night_32=2130838329;
        public static final int pack_2_fog_night_33=2130838330;
        public static final int pack_2_fog_night_34=2130838331;
        public static final int pack_2_fog_night_35=2130838332;
        public static final int pack_2_fog_night_36=2130838333;
        public static final int pack_2_fog_night_37=2130838334;
        public static final int pack_2_fog_night_38=2130838335;
        public static final int pack_2_fog_night_39=2130838336;
        public static final int pack_2_fog_night_large;

        /**
         * pack_2_hail has the same layout as pack_2_fog: the base at 2130838338, frames
         * pack_2_hail_00 to _39 from 2130838339 to 2130838378, then pack_2_hail_day_large at
         * 2130838379.
         */
        public static final int pack_2_hail;
        public static final int pack_2_hail_00=2130838339;
        public static final int pack_2_hail_01=2130838340;
        public static final int pack_2_hail_02=2130838341;
        public static final int pack_2_hail_03=2130838342;
        public static final int pack_2_hail_04=2130838343;
        public static final int pack_2_hail_05=2130838344;
        public static final int pack_2_hail_06=2130838345;
        public static final int pack_2_hail_07=2130838346;
        public static final int pack_2_hail_08=2130838347;
        public static final int pack_2_hail_09=2130838348;
        public static final int pack_2_hail_10=2130838349;
        public static final int pack_2_hail_11=2130838350;
        public static final int pack_2_hail_12=2130838351;
        public static final int pack_2_hail_13=2130838352;
        public static final int pack_2_hail_14=2130838353;
        public static final int pack_2_hail_15=2130838354;
        public static final int pack_2_hail_16=2130838355;
        public static final int pack_2_hail_17=2130838356;
        public static final int pack_2_hail_18=2130838357;
        public static final int pack_2_hail_19=2130838358;
        public static final int pack_2_hail_20=2130838359;
        public static final int pack_2_hail_21=2130838360;
        public static final int pack_2_hail_22=2130838361;
        public static final int pack_2_hail_23=2130838362;
        public static final int pack_2_hail_24=2130838363;
        public static final int pack_2_hail_25=2130838364;
        public static final int pack_2_hail_26=2130838365;
        public static final int pack_2_hail_27=2130838366;
        public static final int pack_2_hail_28=2130838367;
        public static final int pack_2_hail_29=2130838368;
        public static final int pack_2_hail_30=2130838369;
        public static final int pack_2_hail_31=2130838370;
        public static final int pack_2_hail_32=2130838371;
        public static final int pack_2_hail_33=2130838372;
        public static final int pack_2_hail_34=2130838373;
        public static final int pack_2_hail_35=2130838374;
        public static final int pack_2_hail_36=2130838375;
        public static final int pack_2_hail_37=2130838376;
        public static final int pack_2_hail_38=2130838377;
        public static final int pack_2_hail_39=2130838378;
        public static final int pack_2_hail_day_large;

        /**
         * pack_2_hail_night is the base at 2130838380, with frames from 2130838381 to 2130838420
         * and _large at 2130838421 = base + 41.
         */
        public static final int pack_2_hail_night;
        public static final int pack_2_hail_night_00=2130838381;
        public static final int pack_2_hail_night_01=2130838382;
        public static final int pack_2_hail_night_02=2130838383;
        public static final int pack_2_hail_night_03=2130838384;
        public static final int pack_2_hail_night_04=2130838385;
        public static final int pack_2_hail_night_05=2130838386;
        public static final int pack_2_hail_night_06=2130838387;
        public static final int pack_2_hail_night_07=2130838388;
        public static final int pack_2_hail_night_08=2130838389;
        public static final int pack_2_hail_night_09=2130838390;
        public static final int pack_2_hail_night_10=2130838391;
        public static final int pack_2_hail_night_11=2130838392;
        public static final int pack_2_hail_night_12=2130838393;
        public static final int pack_2_hail_night_13=2130838394;
        public static final int pack_2_hail_night_14=2130838395;
        public static final int pack_2_hail_night_15=2130838396;
        public static final int pack_2_hail_night_16=2130838397;
        public static final int pack_2_hail_night_17=2130838398;
        public static final int pack_2_hail_night_18=2130838399;
        public static final int pack_2_hail_night_19=2130838400;
        public static final int pack_2_hail_night_20=2130838401;
        public static final int pack_2_hail_night_21=2130838402;
        public static final int pack_2_hail_night_22=2130838403;
        public static final int pack_2_hail_night_23=2130838404;
        public static final int pack_2_hail_night_24=2130838405;
        public static final int pack_2_hail_night_25=2130838406;
        public static final int pack_2_hail_night_26=2130838407;
        public static final int pack_2_hail_night_27=2130838408;
        public static final int pack_2_hail_night_28=2130838409;
        public static final int pack_2_hail_night_29=2130838410;
        public static final int pack_2_hail_night_30=2130838411;
        public static final int pack_2_hail_night_31=2130838412;
        public static final int pack_2_hail_night_32=2130838413;
        public static final int pack_2_hail_night_33=2130838414;
        public static final int pack_2_hail_night_34=2130838415;
        public static final int pack_2_hail_night_35=2130838416;
        public static final int pack_2_hail_night_36=2130838417;
        public static final int pack_2_hail_night_37=2130838418;
        public static final int pack_2_hail_night_38=2130838419;
        public static final int pack_2_hail_night_39=2130838420;
        public static final int pack_2_hail_night_large;

        /**
         * pack_2_party_cloud_day (2130838429) and pack_2_party_cloud_day_large (2130838430) are
         * adjacent with no frames between them, which breaks the base-frames-large layout. The day
         * frames come later under the stem pack_2_party_cloudy_day. The distance from
         * pack_2_hail_night_large (2130838421) to this base is eight.
         */
        public static final int pack_2_party_cloud_day;
        public static final int pack_2_party_cloud_day_large;
        public static final int pack_2_party_cloud_night;
        /**
         * pack_2_party_cloud_night is the base at 2130838431, with frames from 2130838432 to
         * 2130838471 and pack_2_party_cloud_night_large at 2130838472. This night group is the
         * usual 42 values.
         */
        public static final int pack_2_party_cloud_night_00=2130838432;
        public static final int pack_2_party_cloud_night_01=2130838433;
        public static final int pack_2_party_cloud_night_02=2130838434;
        public static final int pack_2_party_cloud_night_03=2130838435;
        public static final int pack_2_party_cloud_night_04=2130838436;
        public static final int pack_2_party_cloud_night_05=2130838437;
        public static final int pack_2_party_cloud_night_06=2130838438;
        public static final int pack_2_party_cloud_night_07=2130838439;
        public static final int pack_2_party_cloud_night_08=2130838440;
        public static final int pack_2_party_cloud_night_09=2130838441;
        public static final int pack_2_party_cloud_night_10=2130838442;
        public static final int pack_2_party_cloud_night_11=2130838443;
        public static final int pack_2_party_cloud_night_12=2130838444;
        public static final int pack_2_party_cloud_night_13=2130838445;
        public static final int pack_2_party_cloud_night_14=2130838446;
        public static final int pack_2_party_cloud_night_15=2130838447;
        public static final int pack_2_party_cloud_night_16=2130838448;
        public static final int pack_2_party_cloud_night_17=2130838449;
        public static final int pack_2_party_cloud_night_18=2130838450;
        public static final int pack_2_party_cloud_night_19=2130838451;
        public static final int pack_2_party_cloud_night_20=2130838452;
        public static final int pack_2_party_cloud_night_21=2130838453;
        public static final int pack_2_party_cloud_night_22=2130838454;
        public static final int pack_2_party_cloud_night_23=2130838455;
        public static final int pack_2_party_cloud_night_24=2130838456;
        public static final int pack_2_party_cloud_night_25=2130838457;
        public static final int pack_2_party_cloud_night_26=2130838458;
        public static final int pack_2_party_cloud_night_27=2130838459;
        public static final int pack_2_party_cloud_night_28=2130838460;
        public static final int pack_2_party_cloud_night_29=2130838461;
        public static final int pack_2_party_cloud_night_30=2130838462;
        public static final int pack_2_party_cloud_night_31=2130838463;
        public static final int pack_2_party_cloud_night_32=2130838464;
        public static final int pack_2_party_cloud_night_33=2130838465;
        public static final int pack_2_party_cloud_night_34=2130838466;
        public static final int pack_2_party_cloud_night_35=2130838467;
        public static final int pack_2_party_cloud_night_36=2130838468;
        public static final int pack_2_party_cloud_night_37=2130838469;
        public static final int pack_2_party_cloud_night_38=2130838470;
        public static final int pack_2_party_cloud_night_39=2130838471;
        public static final int pack_2_party_cloud_night_large;

        /**
         * These forty frames, from 2130838473 to 2130838512, use the stem pack_2_party_cloudy_day
         * and come after the night group. They are not placed relative to pack_2_party_cloud_day:
         * pack_2_party_cloud_day + 1 is its own _large (2130838430), not frame 00. No _large
         * follows them, and the next value, 2130838513, is pack_2_rain.
         */
        public static final int pack_2_party_cloudy_day_00=2130838473;
        public static final int pack_2_party_cloudy_day_01=2130838474;
        public static final int pack_2_party_cloudy_day_02=2130838475;
        public static final int pack_2_party_cloudy_day_03=2130838476;
        public static final int pack_2_party_cloudy_day_04=2130838477;
        public static final int pack_2_party_cloudy_day_05=2130838478;
        public static final int pack_2_party_cloudy_day_06=2130838479;
        public static final int pack_2_party_cloudy_day_07=2130838480;
        public static final int pack_2_party_cloudy_day_08=2130838481;
        public static final int pack_2_party_cloudy_day_09=2130838482;
        public static final int pack_2_party_cloudy_day_10=2130838483;
        public static final int pack_2_party_cloudy_day_11=2130838484;
        public static final int pack_2_party_cloudy_day_12=2130838485;
        public static final int pack_2_party_cloudy_day_13=2130838486;
        public static final int pack_2_party_cloudy_day_14=2130838487;
        public static final int pack_2_party_cloudy_day_15=2130838488;
        public static final int pack_2_party_cloudy_day_16=2130838489;
        public static final int pack_2_party_cloudy_day_17=2130838490;
        public static final int pack_2_party_cloudy_day_18=2130838491;
        public static final int pack_2_party_cloudy_day_19=2130838492;
        public static final int pack_2_party_cloudy_day_20=2130838493;
        public static final int pack_2_party_cloudy_day_21=2130838494;
        public static final int pack_2_party_cloudy_day_22=2130838495;
        public static final int pack_2_party_cloudy_day_23=2130838496;
        public static final int pack_2_party_cloudy_day_24=2130838497;
        public static final int pack_2_party_cloudy_day_25=2130838498;
        public static final int pack_2_party_cloudy_day_26=2130838499;
        public static final int pack_2_party_cloudy_day_27=2130838500;
        public static final int pack_2_party_cloudy_day_28=2130838501;
        public static final int pack_2_party_cloudy_day_29=2130838502;
        public static final int pack_2_party_cloudy_day_30=2130838503;
        public static final int pack_2_party_cloudy_day_31=2130838504;
        public static final int pack_2_party_cloudy_day_32=2130838505;
        public static final int pack_2_party_cloudy_day_33=2130838506;
        public static final int pack_2_party_cloudy_day_34=2130838507;
        public static final int pack_2_party_cloudy_day_35=2130838508;
        public static final int pack_2_party_cloudy_day_36=2130838509;
        public static final int pack_2_party_cloudy_day_37=2130838510;
        public static final int pack_2_party_cloudy_day_38=2130838511;
        public static final int pack_2_party_cloudy_day_39=2130838512;

        /**
         * pack_2_rain (2130838513) and pack_2_rain_night (2130838514) are two adjacent blank
         * finals placed before both rainy frame series, so neither sits one below its own frames.
         * pack_2_rain + 2 is pack_2_rainy_day_00. The night frames start at pack_2_rain_night +
         * 42, not + 1.
         */
        public static final int pack_2_rain;
        public static final int pack_2_rain_night;
        /**
         * The day frames use the stem pack_2_rainy_day and run from 2130838515 to 2130838554. They
         * are closed by pack_2_rainy_day_large at 2130838555, which is pack_2_rainy_day_00 + 40.
         */
        public static final int pack_2_rainy_day_00=2130838515;
        public static final int pack_2_rainy_day_01=2130838516;
        public static final int pack_2_rainy_day_02=2130838517;
        public static final int pack_2_rainy_day_03=2130838518;
        public static final int pack_2_rainy_day_04=2130838519;
        public static final int pack_2_rainy_day_05=2130838520;
        public static final int pack_2_rainy_day_06=2130838521;
        public static final int pack_2_rainy_day_07=2130838522;
        public static final int pack_2_rainy_day_08=2130838523;
        public static final int pack_2_rainy_day_09=2130838524;
        public static final int pack_2_rainy_day_10=2130838525;
        public static final int pack_2_rainy_day_11=2130838526;
        public static final int pack_2_rainy_day_12=2130838527;
        public static final int pack_2_rainy_day_13=2130838528;
        public static final int pack_2_rainy_day_14=2130838529;
        public static final int pack_2_rainy_day_15=2130838530;
        public static final int pack_2_rainy_day_16=2130838531;
        public static final int pack_2_rainy_day_17=2130838532;
        public static final int pack_2_rainy_day_18=2130838533;
        public static final int pack_2_rainy_day_19=2130838534;
        public static final int pack_2_rainy_day_20=2130838535;
        public static final int pack_2_rainy_day_21=2130838536;
        public static final int pack_2_rainy_day_22=2130838537;
        public static final int pack_2_rainy_day_23=2130838538;
        public static final int pack_2_rainy_day_24=2130838539;
        public static final int pack_2_rainy_day_25=2130838540;
        public static final int pack_2_rainy_day_26=2130838541;
        public static final int pack_2_rainy_day_27=2130838542;
        public static final int pack_2_rainy_day_28=2130838543;
        public static final int pack_2_rainy_day_29=2130838544;
        public static final int pack_2_rainy_day_30=2130838545;
        public static final int pack_2_rainy_day_31=2130838546;
        public static final int pack_2_rainy_day_32=2130838547;
        public static final int pack_2_rainy_day_33=2130838548;
        public static final int pack_2_rainy_day_34=2130838549;
        public static final int pack_2_rainy_day_35=2130838550;
        public static final int pack_2_rainy_day_36=2130838551;
        public static final int pack_2_rainy_day_37=2130838552;
        public static final int pack_2_rainy_day_38=2130838553;
        public static final int pack_2_rainy_day_39=2130838554;
        public static final int pack_2_rainy_day_large;

        /**
         * The night frames pack_2_rainy_night_00 to _39 (2130838556 to 2130838595) have no base
         * directly before them, because pack_2_rain_night was placed earlier. The group ends with
         * pack_2_rainy_night_large at 2130838596.
         */
        public static final int pack_2_rainy_night_00=2130838556;
        public static final int pack_2_rainy_night_01=2130838557;
        public static final int pack_2_rainy_night_02=2130838558;
        public static final int pack_2_rainy_night_03=2130838559;
        public static final int pack_2_rainy_night_04=2130838560;
        public static final int pack_2_rainy_night_05=2130838561;
        public static final int pack_2_rainy_night_06=2130838562;
        public static final int pack_2_rainy_night_07=2130838563;
        public static final int pack_2_rainy_night_08=2130838564;
        public static final int pack_2_rainy_night_09=2130838565;
        public static final int pack_2_rainy_night_10=2130838566;
        public static final int pack_2_rainy_night_11=2130838567;
        public static final int pack_2_rainy_night_12=2130838568;
        public static final int pack_2_rainy_night_13=2130838569;
        public static final int pack_2_rainy_night_14=2130838570;
        public static final int pack_2_rainy_night_15=2130838571;
        public static final int pack_2_rainy_night_16=2130838572;
        public static final int pack_2_rainy_night_17=2130838573;
        public static final int pack_2_rainy_night_18=2130838574;
        public static final int pack_2_rainy_night_19=2130838575;
        public static final int pack_2_rainy_night_20=2130838576;
        public static final int pack_2_rainy_night_21=2130838577;
        public static final int pack_2_rainy_night_22=2130838578;
        public static final int pack_2_rainy_night_23=2130838579;
        public static final int pack_2_rainy_night_24=2130838580;
        public static final int pack_2_rainy_night_25=2130838581;
        public static final int pack_2_rainy_night_26=2130838582;
        public static final int pack_2_rainy_night_27=2130838583;
        public static final int pack_2_rainy_night_28=2130838584;
        public static final int pack_2_rainy_night_29=2130838585;
        public static final int pack_2_rainy_night_30=2130838586;
        public static final int pack_2_rainy_night_31=2130838587;
        public static final int pack_2_rainy_night_32=2130838588;
        public static final int pack_2_rainy_night_33=2130838589;
        public static final int pack_2_rainy_night_34=2130838590;
        public static final int pack_2_rainy_night_35=2130838591;
        public static final int pack_2_rainy_night_36=2130838592;
        public static final int pack_2_rainy_night_37=2130838593;
        public static final int pack_2_rainy_night_38=2130838594;
        public static final int pack_2_rainy_night_39=2130838595;
        public static final int pack_2_rainy_night_large;

        /**
         * pack_2_sleet is the base at 2130838597, with frames from 2130838598 to 2130838637 and
         * pack_2_sleet_day_large at 2130838638. This is the same stem change at the end as in fog
         * and hail.
         */
        public static final int pack_2_sleet;
        public static final int pack_2_sleet_00=2130838598;
        public static final int pack_2_sleet_01=2130838599;
        public static final int pack_2_sleet_02=2130838600;
        public static final int pack_2_sleet_03=2130838601;
        public static final int pack_2_sleet_04=2130838602;
        public static final int pack_2_sleet_05=2130838603;
        public static final int pack_2_sleet_06=2130838604;
        public static final int pack_2_sleet_07=2130838605;
        public static final int pack_2_sleet_08=2130838606;
        public static final int pack_2_sleet_09=2130838607;
        public static final int pack_2_sleet_10=2130838608;
        public static final int pack_2_sleet_11=2130838609;
        public static final int pack_2_sleet_12=2130838610;
        public static final int pack_2_sleet_13=2130838611;
        public static final int pack_2_sleet_14=2130838612;
        public static final int pack_2_sleet_15=2130838613;
        public static final int pack_2_sleet_16=2130838614;
        public static final int pack_2_sleet_17=2130838615;
        public static final int pack_2_sleet_18=2130838616;
        public static final int pack_2_sleet_19=2130838617;
        public static final int pack_2_sleet_20=2130838618;
        public static final int pack_2_sleet_21=2130838619;
        public static final int pack_2_sleet_22=2130838620;
        public static final int pack_2_sleet_23=2130838621;
        public static final int pack_2_sleet_24=2130838622;
        public static final int pack_2_sleet_25=2130838623;
        public static final int pack_2_sleet_26=2130838624;
        public static final int pack_2_sleet_27=2130838625;
        public static final int pack_2_sleet_28=2130838626;
        public static final int pack_2_sleet_29=2130838627;
        public static final int pack_2_sleet_30=2130838628;
        public static final int pack_2_sleet_31=2130838629;
        public static final int pack_2_sleet_32=2130838630;
        public static final int pack_2_sleet_33=2130838631;
        public static final int pack_2_sleet_34=2130838632;
        public static final int pack_2_sleet_35=2130838633;
        public static final int pack_2_sleet_36=2130838634;
        public static final int pack_2_sleet_37=2130838635;
        public static final int pack_2_sleet_38=2130838636;
        public static final int pack_2_sleet_39=2130838637;
        public static final int pack_2_sleet_day_large;

        /**
         * pack_2_sleet_night is the base at 2130838639, with frames from 2130838640 to 2130838679
         * and _large at 2130838680. Frame k is 2130838640 + k, so k = 12 gives 2130838652.
         */
        public static final int pack_2_sleet_night;
        public static final int pack_2_sleet_night_00=2130838640;
        public static final int pack_2_sleet_night_01=2130838641;
        public static final int pack_2_sleet_night_02=2130838642;
        public static final int pack_2_sleet_night_03=2130838643;
        public static final int pack_2_sleet_night_04=2130838644;
        public static final int pack_2_sleet_night_05=2130838645;
        public static final int pack_2_sleet_night_06=2130838646;
        public static final int pack_2_sleet_night_07=2130838647;
        public static final int pack_2_sleet_night_08=2130838648;
        public static final int pack_2_sleet_night_09=2130838649;
        public static final int pack_2_sleet_night_10=2130838650;
        public static final int pack_2_sleet_night_11=2130838651;
        public static final int pack_2_sleet_night_12=2130838652;
        public static final int pack_2_sleet_night_13=2130838653;
        public static final int pack_2_sleet_night_14=2130838654;
        public static final int pack_2_sleet_night_15=2130838655;
        public static final int pack_2_sleet_night_16=2130838656;
        public static final int pack_2_sleet_night_17=2130838657;
        public static final int pack_2_sleet_night_18=2130838658;
        public static final int pack_2_sleet_night_19=2130838659;
        public static final int pack_2_sleet_night_20=2130838660;
        public static final int pack_2_sleet_night_21=2130838661;
        public static final int pack_2_sleet_night_22=2130838662;
        public static final int pack_2_sleet_night_23=2130838663;
        public static final int pack_2_sleet_night_24=2130838664;
        public static final int pack_2_sleet_night_25=2130838665;
        public static final int pack_2_sleet_night_26=2130838666;
        public static final int pack_2_sleet_night_27=2130838667;
        public static final int pack_2_sleet_night_28=2130838668;
        public static final int pack_2_sleet_night_29=2130838669;
        public static final int pack_2_sleet_night_30=2130838670;
        public static final int pack_2_sleet_night_31=2130838671;
        public static final int pack_2_sleet_night_32=2130838672;
        public static final int pack_2_sleet_night_33=2130838673;
        public static final int pack_2_sleet_night_34=2130838674;
        public static final int pack_2_sleet_night_35=2130838675;
        public static final int pack_2_sleet_night_36=2130838676;
        public static final int pack_2_sleet_night_37=2130838677;
        public static final int pack_2_sleet_night_38=2130838678;
        public static final int pack_2_sleet_night_39=2130838679;
        public static final int pack_2_sleet_night_large;

        /**
         * pack_2_snow (2130838681) comes before frames named pack_2_snow_day_00 to _39, from
         * 2130838682 to 2130838721. Its large variant drops the day stem again and is named
         * pack_2_snow_large, at 2130838722.
         */
        public static final int pack_2_snow;
        public static final int pack_2_snow_day_00=2130838682;
        public static final int pack_2_snow_day_01=2130838683;
        public static final int pack_2_snow_day_02=2130838684;
        public static final int pack_2_snow_day_03=2130838685;
        public static final int pack_2_snow_day_04=2130838686;
        public static final int pack_2_snow_day_05=2130838687;
        public static final int pack_2_snow_day_06=2130838688;
        public static final int pack_2_snow_day_07=2130838689;
        public static final int pack_2_snow_day_08=2130838690;
        public static final int pack_2_snow_day_09=2130838691;
        public static final int pack_2_snow_day_10=2130838692;
        public static final int pack_2_snow_day_11=2130838693;
        public static final int pack_2_snow_day_12=2130838694;
        public static final int pack_2_snow_day_13=2130838695;
        public static final int pack_2_snow_day_14=2130838696;
        public static final int pack_2_snow_day_15=2130838697;
        public static final int pack_2_snow_day_16=2130838698;
        public static final int pack_2_snow_day_17=2130838699;
        public static final int pack_2_snow_day_18=2130838700;
        public static final int pack_2_snow_day_19=2130838701;
        public static final int pack_2_snow_day_20=2130838702;
        public static final int pack_2_snow_day_21=2130838703;
        public static final int pack_2_snow_day_22=2130838704;
        public static final int pack_2_snow_day_23=2130838705;
        public static final int pack_2_snow_day_24=2130838706;
        public static final int pack_2_snow_day_25=2130838707;
        public static final int pack_2_snow_day_26=2130838708;
        public static final int pack_2_snow_day_27=2130838709;
        public static final int pack_2_snow_day_28=2130838710;
        public static final int pack_2_snow_day_29=2130838711;
        public static final int pack_2_snow_day_30=2130838712;
        public static final int pack_2_snow_day_31=2130838713;
        public static final int pack_2_snow_day_32=2130838714;
        public static final int pack_2_snow_day_33=2130838715;
        public static final int pack_2_snow_day_34=2130838716;
        public static final int pack_2_snow_day_35=2130838717;
        public static final int pack_2_snow_day_36=2130838718;
        public static final int pack_2_snow_day_37=2130838719;
        public static final int pack_2_snow_day_38=2130838720;
        public static final int pack_2_snow_day_39=2130838721;
        public static final int pack_2_snow_large;

        /**
         * pack_2_snow_night is the base at 2130838723, with frames from 2130838724 to 2130838763
         * and pack_2_snow_night_large at 2130838764, keeping the 42-value span.
         */
        public static final int pack_2_snow_night;
        public static final int pack_2_snow_night_00=2130838724;
        public static final int pack_2_snow_night_01=2130838725;
        public static final int pack_2_snow_night_02=2130838726;
        public static final int pack_2_snow_night_03=2130838727;
        public static final int pack_2_snow_night_04=2130838728;
        public static final int pack_2_snow_night_05=2130838729;
        public static final int pack_2_snow_night_06=2130838730;
        public static final int pack_2_snow_night_07=2130838731;
        public static final int pack_2_snow_night_08=2130838732;
        public static final int pack_2_snow_night_09=2130838733;
        public static final int pack_2_snow_night_10=2130838734;
        public static final int pack_2_snow_night_11=2130838735;
        public static final int pack_2_snow_night_12=2130838736;
        public static final int pack_2_snow_night_13=2130838737;
        public static final int pack_2_snow_night_14=2130838738;
        public static final int pack_2_snow_night_15=2130838739;
        public static final int pack_2_snow_night_16=2130838740;
        public static final int pack_2_snow_night_17=2130838741;
        public static final int pack_2_snow_night_18=2130838742;
        public static final int pack_2_snow_night_19=2130838743;
        public static final int pack_2_snow_night_20=2130838744;
        public static final int pack_2_snow_night_21=2130838745;
        public static final int pack_2_snow_night_22=2130838746;
        public static final int pack_2_snow_night_23=2130838747;
        public static final int pack_2_snow_night_24=2130838748;
        public static final int pack_2_snow_night_25=2130838749;
        public static final int pack_2_snow_night_26=2130838750;
        public static final int pack_2_snow_night_27=2130838751;
        public static final int pack_2_snow_night_28=2130838752;
        public static final int pack_2_snow_night_29=2130838753;
        public static final int pack_2_snow_night_30=2130838754;
        public static final int pack_2_snow_night_31=2130838755;
        public static final int pack_2_snow_night_32=2130838756;
        public static final int pack_2_snow_night_33=2130838757;
        public static final int pack_2_snow_night_34=2130838758;
        public static final int pack_2_snow_night_35=2130838759;
        public static final int pack_2_snow_night_36=2130838760;
        public static final int pack_2_snow_night_37=2130838761;
        public static final int pack_2_snow_night_38=2130838762;
        public static final int pack_2_snow_night_39=2130838763;
        public static final int pack_2_snow_night_large;

        /**
         * pack_2_thunder (2130838765) and pack_2_thunder_night (2130838766) repeat the rain
         * layout: two adjacent bases ahead of frames under a different stem, pack_2_thunderstorm.
         * So pack_2_thunder + 2 is pack_2_thunderstorm_day_00. pack_2_thunder_night sorts before
         * pack_2_thunderstorm because underscore comes before s.
         */
        public static final int pack_2_thunder;
        public static final int pack_2_thunder_night;
        /**
         * The day thunderstorm frames run from 2130838767 to 2130838806, followed by
         * pack_2_thunderstorm_day_large at 2130838807.
         */
        public static final int pack_2_thunderstorm_day_00=2130838767;
        public static final int pack_2_thunderstorm_day_01=2130838768;
        public static final int pack_2_thunderstorm_day_02=2130838769;
        public static final int pack_2_thunderstorm_day_03=2130838770;
        public static final int pack_2_thunderstorm_day_04=2130838771;
        public static final int pack_2_thunderstorm_day_05=2130838772;
        public static final int pack_2_thunderstorm_day_06=2130838773;
        public static final int pack_2_thunderstorm_day_07=2130838774;
        public static final int pack_2_thunderstorm_day_08=2130838775;
        public static final int pack_2_thunderstorm_day_09=2130838776;
        public static final int pack_2_thunderstorm_day_10=2130838777;
        public static final int pack_2_thunderstorm_day_11=2130838778;
        public static final int pack_2_thunderstorm_day_12=2130838779;
        public static final int pack_2_thunderstorm_day_13=2130838780;
        public static final int pack_2_thunderstorm_day_14=2130838781;
        public static final int pack_2_thunderstorm_day_15=2130838782;
        public static final int pack_2_thunderstorm_day_16=2130838783;
        public static final int pack_2_thunderstorm_day_17=2130838784;
        public static final int pack_2_thunderstorm_day_18=2130838785;
        public static final int pack_2_thunderstorm_day_19=2130838786;
        public static final int pack_2_thunderstorm_day_20=2130838787;
        public static final int pack_2_thunderstorm_day_21=2130838788;
        public static final int pack_2_thunderstorm_day_22=2130838789;
        public static final int pack_2_thunderstorm_day_23=2130838790;
        public static final int pack_2_thunderstorm_day_24=2130838791;
        public static final int pack_2_thunderstorm_day_25=2130838792;
        public static final int pack_2_thunderstorm_day_26=2130838793;
        public static final int pack_2_thunderstorm_day_27=2130838794;
        public static final int pack_2_thunderstorm_day_28=2130838795;
        public static final int pack_2_thunderstorm_day_29=2130838796;
        public static final int pack_2_thunderstorm_day_30=2130838797;
        public static final int pack_2_thunderstorm_day_31=2130838798;
        public static final int pack_2_thunderstorm_day_32=2130838799;
        public static final int pack_2_thunderstorm_day_33=2130838800;
        public static final int pack_2_thunderstorm_day_34=2130838801;
        public static final int pack_2_thunderstorm_day_35=2130838802;
        public static final int pack_2_thunderstorm_day_36=2130838803;
        public static final int pack_2_thunderstorm_day_37=2130838804;
        public static final int pack_2_thunderstorm_day_38=2130838805;
        public static final int pack_2_thunderstorm_day_39=2130838806;
        public static final int pack_2_thunderstorm_day_large;

        /**
         * The night thunderstorm frames, from 2130838808 to 2130838847, follow the day _large
         * directly. They end with pack_2_thunderstorm_night_large at 2130838848. The whole thunder
         * block therefore spans 2130838765 to 2130838848, 84 values.
         */
        public static final int pack_2_thunderstorm_night_00=2130838808;
        public static final int pack_2_thunderstorm_night_01=2130838809;
        public static final int pack_2_thunderstorm_night_02=2130838810;
        public static final int pack_2_thunderstorm_night_03=2130838811;
        public static final int pack_2_thunderstorm_night_04=2130838812;
        public static final int pack_2_thunderstorm_night_05=2130838813;
        public static final int pack_2_thunderstorm_night_06=2130838814;
        public static final int pack_2_thunderstorm_night_07=2130838815;
        public static final int pack_2_thunderstorm_night_08=2130838816;
        public static final int pack_2_thunderstorm_night_09=2130838817;
        public static final int pack_2_thunderstorm_night_10=2130838818;
        public static final int pack_2_thunderstorm_night_11=2130838819;
        public static final int pack_2_thunderstorm_night_12=2130838820;
        public static final int pack_2_thunderstorm_night_13=2130838821;
        public static final int pack_2_thunderstorm_night_14=2130838822;
        public static final int pack_2_thunderstorm_night_15=2130838823;
        public static final int pack_2_thunderstorm_night_16=2130838824;
        public static final int pack_2_thunderstorm_night_17=2130838825;
        public static final int pack_2_thunderstorm_night_18=2130838826;
        public static final int pack_2_thunderstorm_night_19=2130838827;
        public static final int pack_2_thunderstorm_night_20=2130838828;
        public static final int pack_2_thunderstorm_night_21=2130838829;
        public static final int pack_2_thunderstorm_night_22=2130838830;
        public static final int pack_2_thunderstorm_night_23=2130838831;
        public static final int pack_2_thunderstorm_night_24=2130838832;
        public static final int pack_2_thunderstorm_night_25=2130838833;
        public static final int pack_2_thunderstorm_night_26=2130838834;
        public static final int pack_2_thunderstorm_night_27=2130838835;
        public static final int pack_2_thunderstorm_night_28=2130838836;
        public static final int pack_2_thunderstorm_night_29=2130838837;
        public static final int pack_2_thunderstorm_night_30=2130838838;
        public static final int pack_2_thunderstorm_night_31=2130838839;
        public static final int pack_2_thunderstorm_night_32=2130838840;
        public static final int pack_2_thunderstorm_night_33=2130838841;
        public static final int pack_2_thunderstorm_night_34=2130838842;
        public static final int pack_2_thunderstorm_night_35=2130838843;
        public static final int pack_2_thunderstorm_night_36=2130838844;
        public static final int pack_2_thunderstorm_night_37=2130838845;
        public static final int pack_2_thunderstorm_night_38=2130838846;
        public static final int pack_2_thunderstorm_night_39=2130838847;
        public static final int pack_2_thunderstorm_night_large;

        /**
         * pack_2_tornado is a single group with no _day or _night split: the base at 2130838849,
         * frames from 2130838850 to 2130838889, and pack_2_tornado_large at 2130838890.
         */
        public static final int pack_2_tornado;
        public static final int pack_2_tornado_00=2130838850;
        public static final int pack_2_tornado_01=2130838851;
        public static final int pack_2_tornado_02=2130838852;
        public static final int pack_2_tornado_03=2130838853;
        public static final int pack_2_tornado_04=2130838854;
        public static final int pack_2_tornado_05=2130838855;
        public static final int pack_2_tornado_06=2130838856;
        public static final int pack_2_tornado_07=2130838857;
        public static final int pack_2_tornado_08=2130838858;
        public static final int pack_2_tornado_09=2130838859;
        public static final int pack_2_tornado_10=2130838860;
        public static final int pack_2_tornado_11=2130838861;
        public static final int pack_2_tornado_12=2130838862;
        public static final int pack_2_tornado_13=2130838863;
        public static final int pack_2_tornado_14=2130838864;
        public static final int pack_2_tornado_15=2130838865;
        public static final int pack_2_tornado_16=2130838866;
        public static final int pack_2_tornado_17=2130838867;
        public static final int pack_2_tornado_18=2130838868;
        public static final int pack_2_tornado_19=2130838869;
        public static final int pack_2_tornado_20=2130838870;
        public static final int pack_2_tornado_21=2130838871;
        public static final int pack_2_tornado_22=2130838872;
        public static final int pack_2_tornado_23=2130838873;
        public static final int pack_2_tornado_24=2130838874;
        public static final int pack_2_tornado_25=2130838875;
        public static final int pack_2_tornado_26=2130838876;
        public static final int pack_2_tornado_27=2130838877;
        public static final int pack_2_tornado_28=2130838878;
        public static final int pack_2_tornado_29=2130838879;
        public static final int pack_2_tornado_30=2130838880;
        public static final int pack_2_tornado_31=2130838881;
        public static final int pack_2_tornado_32=2130838882;
        public static final int pack_2_tornado_33=2130838883;
        public static final int pack_2_tornado_34=2130838884;
        public static final int pack_2_tornado_35=2130838885;
        public static final int pack_2_tornado_36=2130838886;
        public static final int pack_2_tornado_37=2130838887;
        public static final int pack_2_tornado_38=2130838888;
        public static final int pack_2_tornado_39=2130838889;
        public static final int pack_2_tornado_large;

        /**
         * pack_2_wind is the base at 2130838891, with frames from 2130838892 to 2130838931 and
         * pack_2_wind_large at 2130838932. That is the highest pack_2 value. The next field,
         * party_cloud_day, is 2130838933.
         */
        public static final int pack_2_wind;
        public static final int pack_2_wind_00=2130838892;
        public static final int pack_2_wind_01=2130838893;
        public static final int pack_2_wind_02=2130838894;
        public static final int pack_2_wind_03=2130838895;
        public static final int pack_2_wind_04=2130838896;
        public static final int pack_2_wind_05=2130838897;
        public static final int pack_2_wind_06=2130838898;
        public static final int pack_2_wind_07=2130838899;
        public static final int pack_2_wind_08=2130838900;
        public static final int pack_2_wind_09=2130838901;
        public static final int pack_2_wind_10=2130838902;
        public static final int pack_2_wind_11=2130838903;
        public static final int pack_2_wind_12=2130838904;
        public static final int pack_2_wind_13=2130838905;
        public static final int pack_2_wind_14=2130838906;
        public static final int pack_2_wind_15=2130838907;
        public static final int pack_2_wind_16=2130838908;
        public static final int pack_2_wind_17=2130838909;
        public static final int pack_2_wind_18=2130838910;
        public static final int pack_2_wind_19=2130838911;
        public static final int pack_2_wind_20=2130838912;
        public static final int pack_2_wind_21=2130838913;
        public static final int pack_2_wind_22=2130838914;
        public static final int pack_2_wind_23=2130838915;
        public static final int pack_2_wind_24=2130838916;
        public static final int pack_2_wind_25=2130838917;
        public static final int pack_2_wind_26=2130838918;
        public static final int pack_2_wind_27=2130838919;
        public static final int pack_2_wind_28=2130838920;
        public static final int pack_2_wind_29=2130838921;
        public static final int pack_2_wind_30=2130838922;
        public static final int pack_2_wind_31=2130838923;
        public static final int pack_2_wind_32=2130838924;
        public static final int pack_2_wind_33=2130838925;
        public static final int pack_2_wind_34=2130838926;
        public static final int pack_2_wind_35=2130838927;
        public static final int pack_2_wind_36=2130838928;
        public static final int pack_2_wind_37=2130838929;
        public static final int pack_2_wind_38=2130838930;
        public static final int pack_2_wind_39=2130838931;
        public static final int pack_2_wind_large;

        /**
         * party_cloud_day (2130838933), party_cloud_night (2130838934) and rain (2130838942) are
         * blank finals with no frames or _large variants of their own. They sit between the pack_2
         * block and the sleet series and are read like any other blank final.
         */
        public static final int party_cloud_day;
        public static final int party_cloud_night;
        public static final int rain;

        /**
         * sleet is the base at 2130838947, one below sleet_00. Its forty frames span 2130838948 to
         * 2130838987, and the value after sleet_39 is the snow base.
         */
        public static final int sleet;
        public static final int sleet_00=2130838948;
        public static final int sleet_01=2130838949;
        public static final int sleet_02=2130838950;
        public static final int sleet_03=2130838951;
        public static final int sleet_04=2130838952;
        public static final int sleet_05=2130838953;
        public static final int sleet_06=2130838954;
        public static final int sleet_07=2130838955;
        public static final int sleet_08=2130838956;
        public static final int sleet_09=2130838957;
        public static final int sleet_10=2130838958;
        public static final int sleet_11=2130838959;
        public static final int sleet_12=2130838960;
        public static final int sleet_13=2130838961;
        public static final int sleet_14=2130838962;
        public static final int sleet_15=2130838963;
        public static final int sleet_16=2130838964;
        public static final int sleet_17=2130838965;
        public static final int sleet_18=2130838966;
        public static final int sleet_19=2130838967;
        public static final int sleet_20=2130838968;
        public static final int sleet_21=2130838969;
        public static final int sleet_22=2130838970;
        public static final int sleet_23=2130838971;
        public static final int sleet_24=2130838972;
        public static final int sleet_25=2130838973;
        public static final int sleet_26=2130838974;
        public static final int sleet_27=2130838975;
        public static final int sleet_28=2130838976;
        public static final int sleet_29=2130838977;
        public static final int sleet_30=2130838978;
        public static final int sleet_31=2130838979;
        public static final int sleet_32=2130838980;
        public static final int sleet_33=2130838981;
        public static final int sleet_34=2130838982;
        public static final int sleet_35=2130838983;
        public static final int sleet_36=2130838984;
        public static final int sleet_37=2130838985;
        public static final int sleet_38=2130838986;
        public static final int sleet_39=2130838987;

        /**
         * snow is the base at 2130838988, and forty frames follow from 2130838989 to 2130839028.
         * So snow_k is snow + 1 + k, and snow_39 = 2130838988 + 40 = 2130839028.
         */
        public static final int snow;
        public static final int snow_00=2130838989;
        public static final int snow_01=2130838990;
        public static final int snow_02=2130838991;
        public static final int snow_03=2130838992;
        public static final int snow_04=2130838993;
        public static final int snow_05=2130838994;
        public static final int snow_06=2130838995;
        public static final int snow_07=2130838996;
        public static final int snow_08=2130838997;
        public static final int snow_09=2130838998;
        public static final int snow_10=2130838999;
        public static final int snow_11=2130839000;
        public static final int snow_12=2130839001;
        public static final int snow_13=2130839002;
        public static final int snow_14=2130839003;
        public static final int snow_15=2130839004;
        public static final int snow_16=2130839005;
        public static final int snow_17=2130839006;
        public static final int snow_18=2130839007;
        public static final int snow_19=2130839008;
        public static final int snow_20=2130839009;
        public static final int snow_21=2130839010;
        public static final int snow_22=2130839011;
        public static final int snow_23=2130839012;
        public static final int snow_24=2130839013;
        public static final int snow_25=2130839014;
        public static final int snow_26=2130839015;
        public static final int snow_27=2130839016;
        public static final int snow_28=2130839017;
        public static final int snow_29=2130839018;
        public static final int snow_30=2130839019;
        public static final int snow_31=2130839020;
        public static final int snow_32=2130839021;
        public static final int snow_33=2130839022;
        public static final int snow_34=2130839023;
        public static final int snow_35=2130839024;
        public static final int snow_36=2130839025;
        public static final int snow_37=2130839026;
        public static final int snow_38=2130839027;
        public static final int snow_39=2130839028;

        /**
         * thunder is assigned 2130839312, which is 284 above snow_39 (2130839028). Its frames use
         * the stem thunder_storm_day rather than thunder, so a frame name cannot be built from
         * this base name.
         */
        public static final int thunder;
        /**
         * There are thirty frames, from 2130839313 to 2130839342, one above thunder. Like
         * clear_day and mostly_cloudy, this series stops at _29, so thunder_storm_day_00 + 29 is
         * the last valid frame.
         */
        public static final int thunder_storm_day_00=2130839313;
        public static final int thunder_storm_day_01=2130839314;
        public static final int thunder_storm_day_02=2130839315;
        public static final int thunder_storm_day_03=2130839316;
        public static final int thunder_storm_day_04=2130839317;
        public static final int thunder_storm_day_05=2130839318;
        public static final int thunder_storm_day_06=2130839319;
        public static final int thunder_storm_day_07=2130839320;
        public static final int thunder_storm_day_08=2130839321;
        public static final int thunder_storm_day_09=2130839322;
        public static final int thunder_storm_day_10=2130839323;
        public static final int thunder_storm_day_11=2130839324;
        public static final int thunder_storm_day_12=2130839325;
        public static final int thunder_storm_day_13=2130839326;
        public static final int thunder_storm_day_14=2130839327;
        public static final int thunder_storm_day_15=2130839328;
        public static final int thunder_storm_day_16=2130839329;
        public static final int thunder_storm_day_17=2130839330;
        public static final int thunder_storm_day_18=2130839331;
        public static final int thunder_storm_day_19=2130839332;
        public static final int thunder_storm_day_20=2130839333;
        public static final int thunder_storm_day_21=2130839334;
        public static final int thunder_storm_day_22=2130839335;
        public static final int thunder_storm_day_23=2130839336;
        public static final int thunder_storm_day_24=2130839337;
        public static final int thunder_storm_day_25=2130839338;
        public static final int thunder_storm_day_26=2130839339;
        public static final int thunder_storm_day_27=2130839340;
        public static final int thunder_storm_day_28=2130839341;
        public static final int thunder_storm_day_29=2130839342;

        /**
         * tornado is the base at 2130839346, with forty frames from 2130839347 to 2130839386, so
         * tornado_39 - tornado = 40.
         */
        public static final int tornado;
        public static final int tornado_00=2130839347;
        public static final int tornado_01=2130839348;
        public static final int tornado_02=2130839349;
        public static final int tornado_03=2130839350;
        public static final int tornado_04=2130839351;
        public static final int tornado_05=2130839352;
        public static final int tornado_06=2130839353;
        public static final int tornado_07=2130839354;
        public static final int tornado_08=2130839355;
        public static final int tornado_09=2130839356;
        public static final int tornado_10=2130839357;
        public static final int tornado_11=2130839358;
        public static final int tornado_12=2130839359;
        public static final int tornado_13=2130839360;
        public static final int tornado_14=2130839361;
        public static final int tornado_15=2130839362;
        public static final int tornado_16=2130839363;
        public static final int tornado_17=2130839364;
        public static final int tornado_18=2130839365;
        public static final int tornado_19=2130839366;
        public static final int tornado_20=2130839367;
        public static final int tornado_21=2130839368;
        public static final int tornado_22=2130839369;
        public static final int tornado_23=2130839370;
        public static final int tornado_24=2130839371;
        public static final int tornado_25=2130839372;
        public static final int tornado_26=2130839373;
        public static final int tornado_27=2130839374;
        public static final int tornado_28=2130839375;
        public static final int tornado_29=2130839376;
        public static final int tornado_30=2130839377;
        public static final int tornado_31=2130839378;
        public static final int tornado_32=2130839379;
        public static final int tornado_33=2130839380;
        public static final int tornado_34=2130839381;
        public static final int tornado_35=2130839382;
        public static final int tornado_36=2130839383;
        public static final int tornado_37=2130839384;
        public static final int tornado_38=2130839385;
        public static final int tornado_39=2130839386;

        /**
         * wind is the base at 2130839396, with thirty frames from 2130839397 to 2130839426.
         * wind_29 is the highest value in Drawable, which fits its place as the last name in sort
         * order.
         */
        public static final int wind;
        public static final int wind_00=2130839397;
        public static final int wind_01=2130839398;
        public static final int wind_02=2130839399;
        public static final int wind_03=2130839400;
        public static final int wind_04=2130839401;
        public static final int wind_05=2130839402;
        public static final int wind_06=2130839403;
        public static final int wind_07=2130839404;
        public static final int wind_08=2130839405;
        public static final int wind_09=2130839406;
        public static final int wind_10=2130839407;
        public static final int wind_11=2130839408;
        public static final int wind_12=2130839409;
        public static final int wind_13=2130839410;
        public static final int wind_14=2130839411;
        public static final int wind_15=2130839412;
        public static final int wind_16=2130839413;
        public static final int wind_17=2130839414;
        public static final int wind_18=2130839415;
        public static final int wind_19=2130839416;
        public static final int wind_20=2130839417;
        public static final int wind_21=2130839418;
        public static final int wind_22=2130839419;
        public static final int wind_23=2130839420;
        public static final int wind_24=2130839421;
        public static final int wind_25=2130839422;
        public static final int wind_26=2130839423;
        public static final int wind_27=2130839424;
        public static final int wind_28=2130839425;
        public static final int wind_29=2130839426;

        static {
            // The static block assigns every blank final declared above exactly once. Java's
            // definite-assignment rules turn a missing or repeated assignment into a compile
            // error, so adding or removing a blank final needs the matching change here. The block
            // runs once, when Drawable is first initialized. Because it is the last static code in
            // the class, any static initializer placed before it that read these fields would see
            // 0.
            clear_day=2130837622;
            clear_night=2130837653;
            cloudy=2130837694;
            // The five default_ assignments give 2130837779 to 2130837783 in name order. Like the
            // rest of this block, the assignments are listed in name order with values rising,
            // which makes it easy to find where a new assignment belongs.
            default_afternoon=2130837779;
            default_early_evening=2130837780;
            default_early_morning=2130837781;
            default_late_evening=2130837782;
            default_late_morning=2130837783;
            fog=2130837798;
            hail=2130837845;
            // Each ic_ assignment is followed by its _large partner at the next value, for example
            // ic_clear_day = 2130837923 and ic_clear_day_large = 2130837924. ic_umbrella does not
            // appear here because its value is in its declaration.
            ic_clear_day=2130837923;
            ic_clear_day_large=2130837924;
            ic_clear_night=2130837925;
            ic_clear_night_large=2130837926;
            ic_cloudy=2130837929;
            ic_cloudy_large=2130837930;
            ic_fog=2130837941;
            ic_fog_large=2130837942;
            ic_hail=2130837944;
            ic_hail_large=2130837945;
            ic_party_cloud_day=2130837953;
            ic_party_cloud_day_large=2130837954;
            ic_party_cloud_night=2130837955;
            ic_party_cloud_night_large=2130837956;
            ic_rain=2130837959;
            ic_rain_large=2130837960;
            ic_sleet=2130837967;
            ic_sleet_large=2130837968;
            ic_snow=2130837969;
            ic_snow_large=2130837970;
            ic_thunder=2130837975;
            ic_thunder_large=2130837976;
            ic_tornado=2130837977;
            ic_tornado_large=2130837978;
            ic_wind=2130837983;
            ic_wind_large=2130837984;
            icon_transparent=2130837985;
            // Within each pack_2 group here, _large minus the base is 41 wherever the frames lie
            // between them, as in 2130838127 - 2130838086 for clear_day. The pairs that break this
            // are party_cloud_day, which is 1 apart, and the rain and thunder bases, whose _large
            // fields are assigned under the rainy and thunderstorm names.
            pack_2_clear_day=2130838086;
            pack_2_clear_day_large=2130838127;
            pack_2_clear_night=2130838128;
            pack_2_clear_night_large=2130838169;
            pack_2_cloudy=2130838170;
            pack_2_cloudy_large=2130838211;
            pack_2_cloudy_night=2130838212;
            pack_2_cloudy_night_large=2130838253;
            pack_2_fog=2130838254;
            pack_2_fog_day_large=2130838295;
            pack_2_fog_night=2130838296;
            pack_2_fog_night_large=2130838337;
            pack_2_hail=2130838338;
            pack_2_hail_day_large=2130838379;
            pack_2_hail_night=2130838380;
            pack_2_hail_night_large=2130838421;
            // pack_2_party_cloud_day and its _large are assigned adjacent values, 2130838429 and
            // 2130838430, while pack_2_party_cloud_night_large is pack_2_party_cloud_night + 41.
            // The day and night halves of this pair therefore follow different layouts.
            pack_2_party_cloud_day=2130838429;
            pack_2_party_cloud_day_large=2130838430;
            pack_2_party_cloud_night=2130838431;
            pack_2_party_cloud_night_large=2130838472;
            // pack_2_rain and pack_2_rain_night take 2130838513 and 2130838514, and the two rainy
            // _large values come next in the block at 2130838555 and 2130838596. The 41-value
            // distance between those two is one frame series plus its _large.
            pack_2_rain=2130838513;
            pack_2_rain_night=2130838514;
            pack_2_rainy_day_large=2130838555;
            pack_2_rainy_night_large=2130838596;
            pack_2_sleet=2130838597;
            pack_2_sleet_day_large=2130838638;
            pack_2_sleet_night=2130838639;
            pack_2_sleet_night_large=2130838680;
            pack_2_snow=2130838681;
            pack_2_snow_large=2130838722;
            pack_2_snow_night=2130838723;
            pack_2_snow_night_large=2130838764;
            pack_2_thunder=2130838765;
            pack_2_thunder_night=2130838766;
            pack_2_thunderstorm_day_large=2130838807;
            pack_2_thunderstorm_night_large=2130838848;
            pack_2_tornado=2130838849;
            pack_2_tornado_large=2130838890;
            pack_2_wind=2130838891;
            pack_2_wind_large=2130838932;
            // party_cloud_day, party_cloud_night and rain are assigned 2130838933, 2130838934 and
            // 2130838942. These are the only blank finals in the block with no frames or _large
            // variant, apart from the default_ entries and icon_transparent.
            party_cloud_day=2130838933;
            party_cloud_night=2130838934;
            rain=2130838942;
            sleet=2130838947;
            snow=2130838988;
            // thunder, tornado and wind get the three highest assigned values, 2130839312,
            // 2130839346 and 2130839396. Each is one below the first frame of its series, as in
            // thunder + 1 = thunder_storm_day_00 = 2130839313.
            thunder=2130839312;
            tornado=2130839346;
            wind=2130839396;
        }
    }
}
