package com.lge.internal;

/**
 * Resource identifier constants for the styleable arrays, the xml resources and the styles.
 */
public final class R {

	public static final class styleable {
		public static int Theme_windowNavigationBarBackground = 1;
		public static int Theme_windowStatusBarBackground;
		public static final int[] Theme = { 0x02010000, 0x02010001 };
	}

	public static final class xml {
		public static int token_sync = 0x00070001;
	}

	public static final class style {
		public static int AlertDialog = 655363;
		public static int AlertDialog_Holo = 655783;
		public static int AlertDialog_Holo_Light = 655780;
		public static int AlertDialog_Holo_Light_SmartCover = 655785;
		public static int Animation = 655365;
		public static int Animation_DropDownUp = 655368;
		public static int Animation_Holo = 655778;
		public static int Animation_Holo_Activity = 655779;
		public static int Animation_Holo_Dialog = 655781;
		public static int Animation_TextSelectHandle = 655561;
		public static int ButtonBar = 655558;
		public static int DialogWindowTitle = 655362;
		public static int DialogWindowTitle_Holo = 655854;
		public static int DialogWindowTitle_Holo_Light = 655786;
		public static int Holo = 655574;
		public static int Holo_ButtonBar = 655583;
		public static int Holo_ButtonBar_AlertDialog = 655585;
		public static int Holo_Light = 655575;
		public static int Holo_Light_ButtonBar = 655694;
		public static int Holo_Light_ButtonBar_AlertDialog = 655695;
		public static int Holo_Light_SegmentedButton = 655696;
		public static int Holo_SegmentedButton = 655584;
		public static int MediaButton = 655550;
		public static int MediaButton_Ffwd = 655554;
		public static int MediaButton_Next = 655552;
		public static int MediaButton_Pause = 655556;
		public static int MediaButton_Play = 655553;
		public static int MediaButton_Previous = 655551;
		public static int MediaButton_Rew = 655555;
		public static int PowerDialog = 655858;
		public static int PowerDialog_Land270 = 655860;
		public static int PowerDialog_Land90 = 655859;
		public static int Preference = 655525;
		public static int PreferenceFragment = 655526;
		public static int PreferenceFragment_Holo = 655537;
		public static int PreferencePanel = 655547;
		public static int PreferencePanel_Dialog = 655548;
		public static int Preference_Category = 655528;
		public static int Preference_CheckBoxPreference = 655529;
		public static int Preference_DialogPreference = 655532;
		public static int Preference_DialogPreference_EditTextPreference = 655534;
		public static int Preference_DialogPreference_YesNoPreference = 655533;
		public static int Preference_Holo = 655536;
		public static int Preference_Holo_Category = 655539;
		public static int Preference_Holo_CheckBoxPreference = 655540;
		public static int Preference_Holo_DialogPreference = 655543;
		public static int Preference_Holo_DialogPreference_EditTextPreference = 655545;
		public static int Preference_Holo_DialogPreference_YesNoPreference = 655544;
		public static int Preference_Holo_Information = 655538;
		public static int Preference_Holo_PreferenceScreen = 655542;
		public static int Preference_Holo_RingtonePreference = 655546;
		public static int Preference_Holo_SwitchPreference = 655541;
		public static int Preference_Information = 655527;
		public static int Preference_PreferenceScreen = 655531;
		public static int Preference_RingtonePreference = 655535;
		public static int Preference_SwitchPreference = 655530;
		public static int RearDialog = 655924;
		public static int SegmentedButton = 655559;
		public static int TextAppearance = 655437;
		public static int TextAppearance_AutoCorrectionSuggestion = 655470;
		public static int TextAppearance_DialogWindowTitle = 655440;
		public static int TextAppearance_EasyCorrectSuggestion = 655468;
		public static int TextAppearance_Holo = 655487;
		public static int TextAppearance_Holo_CalendarViewWeekDayView = 655524;
		public static int TextAppearance_Holo_DialogWindowTitle = 655523;
		public static int TextAppearance_Holo_Inverse = 655488;
		public static int TextAppearance_Holo_Large = 655489;
		public static int TextAppearance_Holo_Large_Inverse = 655492;
		public static int TextAppearance_Holo_Light = 655663;
		public static int TextAppearance_Holo_Light_CalendarViewWeekDayView = 655685;
		public static int TextAppearance_Holo_Light_DialogWindowTitle = 655684;
		public static int TextAppearance_Holo_Light_Inverse = 655664;
		public static int TextAppearance_Holo_Light_Large = 655665;
		public static int TextAppearance_Holo_Light_Large_Bold = 655857;
		public static int TextAppearance_Holo_Light_Large_Inverse = 655668;
		public static int TextAppearance_Holo_Light_Medium = 655666;
		public static int TextAppearance_Holo_Light_Medium_Bold = 655856;
		public static int TextAppearance_Holo_Light_Medium_Inverse = 655669;
		public static int TextAppearance_Holo_Light_SearchResult = 655671;
		public static int TextAppearance_Holo_Light_SearchResult_Subtitle = 655673;
		public static int TextAppearance_Holo_Light_SearchResult_Title = 655672;
		public static int TextAppearance_Holo_Light_Small = 655667;
		public static int TextAppearance_Holo_Light_Small_Inverse = 655670;
		public static int TextAppearance_Holo_Light_Widget = 655674;
		public static int TextAppearance_Holo_Light_Widget_ActionMode_Subtitle = 655682;
		public static int TextAppearance_Holo_Light_Widget_ActionMode_Title = 655681;
		public static int TextAppearance_Holo_Light_Widget_Button = 655675;
		public static int TextAppearance_Holo_Light_Widget_DropDownHint = 655680;
		public static int TextAppearance_Holo_Light_Widget_EditText = 655676;
		public static int TextAppearance_Holo_Light_Widget_PopupMenu = 655677;
		public static int TextAppearance_Holo_Light_Widget_PopupMenu_Large = 655678;
		public static int TextAppearance_Holo_Light_Widget_PopupMenu_Small = 655679;
		public static int TextAppearance_Holo_Light_WindowTitle = 655683;
		public static int TextAppearance_Holo_Medium = 655490;
		public static int TextAppearance_Holo_Medium_Inverse = 655493;
		public static int TextAppearance_Holo_SearchResult = 655495;
		public static int TextAppearance_Holo_SearchResult_Subtitle = 655497;
		public static int TextAppearance_Holo_SearchResult_Title = 655496;
		public static int TextAppearance_Holo_Small = 655491;
		public static int TextAppearance_Holo_Small_Inverse = 655494;
		public static int TextAppearance_Holo_Widget = 655498;
		public static int TextAppearance_Holo_Widget_ActionBar_Menu = 655515;
		public static int TextAppearance_Holo_Widget_ActionBar_Subtitle = 655512;
		public static int TextAppearance_Holo_Widget_ActionBar_Subtitle_Inverse = 655514;
		public static int TextAppearance_Holo_Widget_ActionBar_Title = 655511;
		public static int TextAppearance_Holo_Widget_ActionBar_Title_Inverse = 655513;
		public static int TextAppearance_Holo_Widget_ActionMode = 655516;
		public static int TextAppearance_Holo_Widget_ActionMode_Subtitle = 655518;
		public static int TextAppearance_Holo_Widget_ActionMode_Subtitle_Inverse = 655520;
		public static int TextAppearance_Holo_Widget_ActionMode_Title = 655517;
		public static int TextAppearance_Holo_Widget_ActionMode_Title_Inverse = 655519;
		public static int TextAppearance_Holo_Widget_Button = 655499;
		public static int TextAppearance_Holo_Widget_DropDownHint = 655504;
		public static int TextAppearance_Holo_Widget_DropDownItem = 655505;
		public static int TextAppearance_Holo_Widget_EditText = 655507;
		public static int TextAppearance_Holo_Widget_IconMenu_Item = 655500;
		public static int TextAppearance_Holo_Widget_PopupMenu = 655508;
		public static int TextAppearance_Holo_Widget_PopupMenu_Large = 655509;
		public static int TextAppearance_Holo_Widget_PopupMenu_Small = 655510;
		public static int TextAppearance_Holo_Widget_Switch = 655521;
		public static int TextAppearance_Holo_Widget_TabWidget = 655501;
		public static int TextAppearance_Holo_Widget_TextView = 655502;
		public static int TextAppearance_Holo_Widget_TextView_PopupMenu = 655503;
		public static int TextAppearance_Holo_Widget_TextView_SpinnerItem = 655506;
		public static int TextAppearance_Holo_WindowTitle = 655522;
		public static int TextAppearance_Inverse = 655438;
		public static int TextAppearance_Large = 655441;
		public static int TextAppearance_Large_Inverse = 655442;
		public static int TextAppearance_Large_Inverse_NumberPickerInputText = 655477;
		public static int TextAppearance_Medium = 655443;
		public static int TextAppearance_Medium_Inverse = 655444;
		public static int TextAppearance_MisspelledSuggestion = 655469;
		public static int TextAppearance_SearchResult = 655473;
		public static int TextAppearance_SearchResult_Subtitle = 655475;
		public static int TextAppearance_SearchResult_Title = 655474;
		public static int TextAppearance_SlidingTabActive = 655472;
		public static int TextAppearance_SlidingTabNormal = 655471;
		public static int TextAppearance_Small = 655445;
		public static int TextAppearance_Small_CalendarViewWeekDayView = 655466;
		public static int TextAppearance_Small_Inverse = 655446;
		public static int TextAppearance_StatusBar = 655459;
		public static int TextAppearance_StatusBar_EventContent = 655463;
		public static int TextAppearance_StatusBar_EventContent_Info = 655465;
		public static int TextAppearance_StatusBar_EventContent_Title = 655464;
		public static int TextAppearance_StatusBar_Icon = 655462;
		public static int TextAppearance_StatusBar_Ticker = 655460;
		public static int TextAppearance_StatusBar_Title = 655461;
		public static int TextAppearance_Suggestion = 655467;
		public static int TextAppearance_SuggestionHighlight = 655479;
		public static int TextAppearance_Theme = 655439;
		public static int TextAppearance_Theme_Dialog = 655447;
		public static int TextAppearance_Theme_Dialog_AppError = 655448;
		public static int TextAppearance_Widget = 655449;
		public static int TextAppearance_Widget_ActionBar_Subtitle = 655481;
		public static int TextAppearance_Widget_ActionBar_Title = 655480;
		public static int TextAppearance_Widget_ActionMode_Subtitle = 655483;
		public static int TextAppearance_Widget_ActionMode_Title = 655482;
		public static int TextAppearance_Widget_Button = 655450;
		public static int TextAppearance_Widget_DropDownHint = 655456;
		public static int TextAppearance_Widget_DropDownItem = 655457;
		public static int TextAppearance_Widget_EditText = 655452;
		public static int TextAppearance_Widget_IconMenu_Item = 655451;
		public static int TextAppearance_Widget_PopupMenu = 655484;
		public static int TextAppearance_Widget_PopupMenu_Large = 655485;
		public static int TextAppearance_Widget_PopupMenu_Small = 655486;
		public static int TextAppearance_Widget_TabWidget = 655453;
		public static int TextAppearance_Widget_TextView = 655454;
		public static int TextAppearance_Widget_TextView_PopupMenu = 655455;
		public static int TextAppearance_Widget_TextView_SpinnerItem = 655458;
		public static int TextAppearance_WindowTitle = 655476;
		public static int Theme_LGE_Black = 655832;
		public static int Theme_LGE_Black_CompactMenu = 655846;
		public static int Theme_LGE_Black_DarkActionBar = 655847;
		public static int Theme_LGE_Black_Dialog = 655835;
		public static int Theme_LGE_Black_DialogWhenLarge = 655839;
		public static int Theme_LGE_Black_DialogWhenLarge_NoActionBar = 655840;
		public static int Theme_LGE_Black_Dialog_Alert = 655841;
		public static int Theme_LGE_Black_Dialog_MinWidth = 655836;
		public static int Theme_LGE_Black_Dialog_MinWidth_Initial = 655932;
		public static int Theme_LGE_Black_Dialog_NoActionBar = 655837;
		public static int Theme_LGE_Black_Dialog_NoActionBar_MinWidth = 655838;
		public static int Theme_LGE_Black_ExpandedMenu = 655844;
		public static int Theme_LGE_Black_IconMenu = 655843;
		public static int Theme_LGE_Black_NoActionBar = 655842;
		public static int Theme_LGE_Black_NoActionBar_Fullscreen = 655845;
		public static int Theme_LGE_Black_NoDisplay = 655936;
		public static int Theme_LGE_Black_Panel = 655834;
		public static int Theme_LGE_Black_SearchBar = 655833;
		public static int Theme_LGE_Black_Translucent = 655850;
		public static int Theme_LGE_Black_Translucent_NoTitleBar = 655851;
		public static int Theme_LGE_Black_Translucent_NoTitleBar_Fullscreen = 655852;
		public static int Theme_LGE_Black_Wallpaper = 655848;
		public static int Theme_LGE_Black_Wallpaper_NoTitleBar = 655849;
		public static int Theme_LGE_Default = 655788;
		public static int Theme_LGE_Default_CompactMenu = 655802;
		public static int Theme_LGE_Default_DarkActionBar = 655803;
		public static int Theme_LGE_Default_Dialog = 655791;
		public static int Theme_LGE_Default_DialogWhenLarge = 655795;
		public static int Theme_LGE_Default_DialogWhenLarge_NoActionBar = 655796;
		public static int Theme_LGE_Default_Dialog_Alert = 655797;
		public static int Theme_LGE_Default_Dialog_FixedSize = 655926;
		public static int Theme_LGE_Default_Dialog_MinWidth = 655792;
		public static int Theme_LGE_Default_Dialog_MinWidth_Initial = 655923;
		public static int Theme_LGE_Default_Dialog_NoActionBar = 655793;
		public static int Theme_LGE_Default_Dialog_NoActionBar_FixedSize = 655927;
		public static int Theme_LGE_Default_Dialog_NoActionBar_MinWidth = 655794;
		public static int Theme_LGE_Default_ExpandedMenu = 655800;
		public static int Theme_LGE_Default_IconMenu = 655799;
		public static int Theme_LGE_Default_NoActionBar = 655798;
		public static int Theme_LGE_Default_NoActionBar_Fullscreen = 655801;
		public static int Theme_LGE_Default_NoDisplay = 655809;
		public static int Theme_LGE_Default_Panel = 655790;
		public static int Theme_LGE_Default_SearchBar = 655789;
		public static int Theme_LGE_Default_Translucent = 655806;
		public static int Theme_LGE_Default_Translucent_NoTitleBar = 655807;
		public static int Theme_LGE_Default_Translucent_NoTitleBar_Fullscreen = 655808;
		public static int Theme_LGE_Default_Wallpaper = 655804;
		public static int Theme_LGE_Default_Wallpaper_NoTitleBar = 655805;
		public static int Theme_LGE_White = 655810;
		public static int Theme_LGE_White_CompactMenu = 655824;
		public static int Theme_LGE_White_DarkActionBar = 655825;
		public static int Theme_LGE_White_Dialog = 655813;
		public static int Theme_LGE_White_DialogWhenLarge = 655817;
		public static int Theme_LGE_White_DialogWhenLarge_NoActionBar = 655818;
		public static int Theme_LGE_White_Dialog_Alert = 655819;
		public static int Theme_LGE_White_Dialog_Alert_SmartCover = 655933;
		public static int Theme_LGE_White_Dialog_MinWidth = 655814;
		public static int Theme_LGE_White_Dialog_MinWidth_Initial = 655929;
		public static int Theme_LGE_White_Dialog_NoActionBar = 655815;
		public static int Theme_LGE_White_Dialog_NoActionBar_MinWidth = 655816;
		public static int Theme_LGE_White_ExpandedMenu = 655822;
		public static int Theme_LGE_White_IconMenu = 655821;
		public static int Theme_LGE_White_NoActionBar = 655820;
		public static int Theme_LGE_White_NoActionBar_Fullscreen = 655823;
		public static int Theme_LGE_White_NoDisplay = 655831;
		public static int Theme_LGE_White_Panel = 655812;
		public static int Theme_LGE_White_SearchBar = 655811;
		public static int Theme_LGE_White_Translucent = 655828;
		public static int Theme_LGE_White_Translucent_NoTitleBar = 655829;
		public static int Theme_LGE_White_Translucent_NoTitleBar_Fullscreen = 655830;
		public static int Theme_LGE_White_Wallpaper = 655826;
		public static int Theme_LGE_White_Wallpaper_NoTitleBar = 655827;
		public static int Widget = 655366;
		public static int Widget_AbsListView = 655367;
		public static int Widget_ActionBar = 655563;
		public static int Widget_ActionBar_TabBar = 655569;
		public static int Widget_ActionBar_TabText = 655570;
		public static int Widget_ActionBar_TabView = 655568;
		public static int Widget_ActionButton = 655565;
		public static int Widget_ActionButton_CloseMode = 655567;
		public static int Widget_ActionButton_Overflow = 655566;
		public static int Widget_ActionMode = 655564;
		public static int Widget_ActivityChooserView = 655478;
		public static int Widget_AutoCompleteTextView = 655406;
		public static int Widget_Button = 655371;
		public static int Widget_Button_Inset = 655373;
		public static int Widget_Button_Small = 655372;
		public static int Widget_Button_Toggle = 655379;
		public static int Widget_Button_Transparent = 655374;
		public static int Widget_CalendarView = 655400;
		public static int Widget_CompoundButton = 655375;
		public static int Widget_CompoundButton_CheckBox = 655376;
		public static int Widget_CompoundButton_RadioButton = 655377;
		public static int Widget_CompoundButton_Star = 655378;
		public static int Widget_CompoundButton_Switch = 655436;
		public static int Widget_DatePicker = 655403;
		public static int Widget_DropDownItem = 655411;
		public static int Widget_DropDownItem_Spinner = 655412;
		public static int Widget_EditText = 655395;
		public static int Widget_ExpandableListView = 655396;
		public static int Widget_ExpandableListView_White = 655397;
		public static int Widget_FragmentBreadCrumbs = 655425;
		public static int Widget_Gallery = 655423;
		public static int Widget_GenericQuickContactBadge = 655427;
		public static int Widget_GestureOverlayView = 655369;
		public static int Widget_GestureOverlayView_White = 655370;
		public static int Widget_GridView = 655419;
		public static int Widget_Holo = 655573;
		public static int Widget_Holo_AbsListView = 655590;
		public static int Widget_Holo_ActionBar = 655661;
		public static int Widget_Holo_ActionBar_Solid = 655662;
		public static int Widget_Holo_ActionBar_TabBar = 655657;
		public static int Widget_Holo_ActionBar_TabText = 655658;
		public static int Widget_Holo_ActionBar_TabView = 655656;
		public static int Widget_Holo_ActionButton = 655653;
		public static int Widget_Holo_ActionButton_CloseMode = 655660;
		public static int Widget_Holo_ActionButton_Overflow = 655654;
		public static int Widget_Holo_ActionButton_TextButton = 655655;
		public static int Widget_Holo_ActionMode = 655659;
		public static int Widget_Holo_ActivityChooserView = 655609;
		public static int Widget_Holo_AutoCompleteTextView = 655591;
		public static int Widget_Holo_Button = 655576;
		public static int Widget_Holo_ButtonBar = 655651;
		public static int Widget_Holo_ButtonBar_Button = 655652;
		public static int Widget_Holo_Button_Borderless = 655578;
		public static int Widget_Holo_Button_Borderless_Small = 655579;
		public static int Widget_Holo_Button_Inset = 655581;
		public static int Widget_Holo_Button_Small = 655580;
		public static int Widget_Holo_Button_Toggle = 655582;
		public static int Widget_Holo_CalendarView = 655601;
		public static int Widget_Holo_CompoundButton = 655592;
		public static int Widget_Holo_CompoundButton_CheckBox = 655593;
		public static int Widget_Holo_CompoundButton_RadioButton = 655627;
		public static int Widget_Holo_CompoundButton_Star = 655633;
		public static int Widget_Holo_DatePicker = 655605;
		public static int Widget_Holo_DropDownItem = 655639;
		public static int Widget_Holo_DropDownItem_Spinner = 655640;
		public static int Widget_Holo_EditText = 655595;
		public static int Widget_Holo_EditText_NumberPickerInputText = 655608;
		public static int Widget_Holo_ExpandableListView = 655596;
		public static int Widget_Holo_ExpandableListView_White = 655597;
		public static int Widget_Holo_Gallery = 655598;
		public static int Widget_Holo_GestureOverlayView = 655599;
		public static int Widget_Holo_GridView = 655600;
		public static int Widget_Holo_HorizontalScrollView = 655629;
		public static int Widget_Holo_ImageButton = 655602;
		public static int Widget_Holo_ImageButton_NumberPickerDownButton = 655607;
		public static int Widget_Holo_ImageButton_NumberPickerUpButton = 655606;
		public static int Widget_Holo_ImageWell = 655610;
		public static int Widget_Holo_KeyboardView = 655642;
		public static int Widget_Holo_Light = 655686;
		public static int Widget_Holo_Light_AbsListView = 655701;
		public static int Widget_Holo_Light_ActionBar = 655772;
		public static int Widget_Holo_Light_ActionBar_Solid = 655773;
		public static int Widget_Holo_Light_ActionBar_Solid_Inverse = 655774;
		public static int Widget_Holo_Light_ActionBar_TabBar = 655764;
		public static int Widget_Holo_Light_ActionBar_TabBar_Inverse = 655767;
		public static int Widget_Holo_Light_ActionBar_TabText = 655765;
		public static int Widget_Holo_Light_ActionBar_TabText_Inverse = 655768;
		public static int Widget_Holo_Light_ActionBar_TabView = 655762;
		public static int Widget_Holo_Light_ActionBar_TabView_Inverse = 655766;
		public static int Widget_Holo_Light_ActionButton = 655760;
		public static int Widget_Holo_Light_ActionButton_CloseMode = 655771;
	}

	public static final class string {
		public static int STR_res_ABUDHABI_NORMAL=0xd047e;
		public static int STR_res_AFGHANISTAN_NORMAL=0xd047f;
		public static int STR_res_ALBALIA_NORMAL=0xd0480;
		public static int STR_res_ALGERIA_NORMAL=0xd0481;
		public static int STR_res_AMERICANSAMOA_NORMAL=0xd0482;
		public static int STR_res_ANDORRA_NORMAL=0xd0483;
		public static int STR_res_ANGOLA_NORMAL=0xd0484;
		public static int STR_res_ANGUILLA_NORMAL=0xd0485;
		public static int STR_res_ANTIGUAANDBARBUDA_NORMAL=0xd0486;
		public static int STR_res_ARGENTINA_NORMAL=0xd0487;
		public static int STR_res_ARMENIA_NORMAL=0xd0488;
		public static int STR_res_ARUBA_NORMAL=0xd0489;
		public static int STR_res_AUSTRALIA_NORMAL=0xd048a;
		public static int STR_res_AUSTRIA_NORMAL=0xd048b;
		public static int STR_res_AZERBAIJANIREPUBLIC_NORMAL=0xd048c;
		public static int STR_res_BAHAMAS_NORMAL=0xd048d;
		public static int STR_res_BAHRAIN_NORMAL=0xd048e;
		public static int STR_res_BANGLADESH_NORMAL=0xd048f;
		public static int STR_res_BARBADOS_NORMAL=0xd0490;
		public static int STR_res_BELARUS_NORMAL=0xd0491;
		public static int STR_res_BELGIUM_NORMAL=0xd0492;
		public static int STR_res_BELIZE_NORMAL=0xd0493;
		public static int STR_res_BENIN_NORMAL=0xd0494;
		public static int STR_res_BERMUDA_NORMAL=0xd0495;
		public static int STR_res_BHUTAN_NORMAL=0xd0496;
		public static int STR_res_BOLIVIA_NORMAL=0xd0497;
		public static int STR_res_BOSNIAANDHERZEGOVINA_NORMAL=0xd0498;
		public static int STR_res_BOTSWANA_NORMAL=0xd0499;
		public static int STR_res_BRAZIL_NORMAL=0xd049a;
		public static int STR_res_BRITISHVIRGINISLANDS_NORMAL=0xd049b;
		public static int STR_res_BRUNEIDARUSSALAM_NORMAL=0xd049c;
		public static int STR_res_BULGARIA_NORMAL=0xd049d;
		public static int STR_res_BURKINAFASO_NORMAL=0xd049e;
		public static int STR_res_BURUNDI_NORMAL=0xd049f;
		public static int STR_res_CAMBODIA_NORMAL=0xd04a0;
		public static int STR_res_CAMEROON_NORMAL=0xd04a1;
		public static int STR_res_CANADA_NORMAL=0xd04a2;
		public static int STR_res_CAPEVERDE_NORMAL=0xd04a3;
		public static int STR_res_CAYMANISLANDS_NORMAL=0xd04a4;
		public static int STR_res_CENTRALAFRICANREP_SHORT=0xd04a5;
		public static int STR_res_CHAD_NORMAL=0xd04a6;
		public static int STR_res_CHILE_NORMAL=0xd04a7;
		public static int STR_res_CHINA_NORMAL=0xd04a8;
		public static int STR_res_COLOMBIA_NORMAL=0xd04a9;
		public static int STR_res_COMOROS_NORMAL=0xd04aa;
		public static int STR_res_COOKISLAND_NORMAL=0xd04ab;
		public static int STR_res_COSTARICA_NORMAL=0xd04ac;
		public static int STR_res_COTEDIVOIRE_NORMAL=0xd04ad;
		public static int STR_res_CROATIA_NORMAL=0xd04ae;
		public static int STR_res_CUBA_NORMAL=0xd04af;
		public static int STR_res_CYPRUS_NORMAL=0xd04b0;
		public static int STR_res_CZECHREPUBLIC_NORMAL=0xd04b1;
		public static int STR_res_DEMOCRATICREPCONGO_SHORT=0xd04b2;
		public static int STR_res_DENMARK_NORMAL=0xd04b3;
		public static int STR_res_DJIBOUTI_NORMAL=0xd04b4;
		public static int STR_res_DOMINICANREP_SHORT=0xd04b5;
		public static int STR_res_DOMINICA_NORMAL=0xd04b6;
		public static int STR_res_EASTTIMOR_NORMAL=0xd04b7;
		public static int STR_res_ECUADOR_NORMAL=0xd04b8;
		public static int STR_res_EGYPT_NORMAL=0xd04b9;
		public static int STR_res_ELSALVADOR_NORMAL=0xd04ba;
		public static int STR_res_EQUATORIALGUINEA_NORMAL=0xd04bb;
		public static int STR_res_ERITREA_NORMAL=0xd04bc;
		public static int STR_res_ESTONIA_NORMAL=0xd04bd;
		public static int STR_res_ETHIOPIA_NORMAL=0xd04be;
		public static int STR_res_FAROEISLANDS_NORMAL=0xd04bf;
		public static int STR_res_FEDERATEDSMICRONESIA_NORMAL=0xd04c0;
		public static int STR_res_FIJI_NORMAL=0xd04c1;
		public static int STR_res_FINLAND_NORMAL=0xd04c2;
		public static int STR_res_FRANCE_NORMAL=0xd04c3;
		public static int STR_res_FRENCHGUIANA_NORMAL=0xd04c4;
		public static int STR_res_FRENCHPOLYNESIA_NORMAL=0xd04c5;
		public static int STR_res_GABONESEREPUBLIC_NORMAL=0xd04c6;
		public static int STR_res_GAMBIA_NORMAL=0xd04c7;
		public static int STR_res_GEORGIA_NORMAL=0xd04c8;
		public static int STR_res_GERMANY_NORMAL=0xd04c9;
		public static int STR_res_GHANA_NORMAL=0xd04ca;
		public static int STR_res_GIBRALTAR_NORMAL=0xd04cb;
		public static int STR_res_GREECE_NORMAL=0xd04cc;
		public static int STR_res_GREENLAND_NORMAL=0xd04cd;
		public static int STR_res_GRENADA_NORMAL=0xd04ce;
		public static int STR_res_GUADELOUPE_NORMAL=0xd04cf;
		public static int STR_res_GUAM_NORMAL=0xd04d0;
		public static int STR_res_GUATEMALA_NORMAL=0xd04d1;
		public static int STR_res_GUINEABISSAU_NORMAL=0xd04d2;
		public static int STR_res_GUINEA_NORMAL=0xd04d3;
		public static int STR_res_GUYANA_NORMAL=0xd04d4;
		public static int STR_res_HAITI_NORMAL=0xd04d5;
		public static int STR_res_HONDURAS_NORMAL=0xd04d6;
		public static int STR_res_HONGKONG_NORMAL=0xd04d7;
		public static int STR_res_HUNGARY_NORMAL=0xd04d8;
		public static int STR_res_ICELAND_NORMAL=0xd04d9;
		public static int STR_res_INDIA_NORMAL=0xd04da;
		public static int STR_res_INDONESIA_NORMAL=0xd04db;
		public static int STR_res_IRAN_NORMAL=0xd04dc;
		public static int STR_res_IRAQ_NORMAL=0xd04dd;
		public static int STR_res_IRELAND_NORMAL=0xd04de;
		public static int STR_res_ISRAEL_NORMAL=0xd04df;
		public static int STR_res_ITALY_NORMAL=0xd04e0;
		public static int STR_res_JAMAICA_NORMAL=0xd04e1;
		public static int STR_res_JAPAN_NORMAL=0xd04e2;
		public static int STR_res_JORDAN_NORMAL=0xd04e3;
		public static int STR_res_KAZAKHSTAN_NORMAL=0xd04e4;
		public static int STR_res_KENYA_NORMAL=0xd04e5;
		public static int STR_res_KIRIBATI_NORMAL=0xd04e6;
		public static int STR_res_KOREANORTH_NORMAL=0xd04e7;
		public static int STR_res_KOREASOUTH_NORMAL=0xd04e8;
		public static int STR_res_KUWAIT_NORMAL=0xd04e9;
		public static int STR_res_KYRGYZREPUBLIC_NORMAL=0xd04ea;
		public static int STR_res_LAOS_NORMAL=0xd04eb;
		public static int STR_res_LATVIA_NORMAL=0xd04ec;
		public static int STR_res_LEBANON_NORMAL=0xd04ed;
		public static int STR_res_LESOTHO_NORMAL=0xd04ee;
		public static int STR_res_LIBERIA_NORMAL=0xd04ef;
		public static int STR_res_LIBYA_NORMAL=0xd04f0;
		public static int STR_res_LIECHTENSTEIN_NORMAL=0xd04f1;
		public static int STR_res_LITHUANIA_NORMAL=0xd04f2;
		public static int STR_res_LUXEMBOURG_NORMAL=0xd04f3;
		public static int STR_res_MACAO_NORMAL=0xd04f4;
		public static int STR_res_MADAGASCAR_NORMAL=0xd04f5;
		public static int STR_res_MALAWI_NORMAL=0xd04f6;
		public static int STR_res_MALAYSIA_NORMAL=0xd04f7;
		public static int STR_res_MALDIVES_NORMAL=0xd04f8;
		public static int STR_res_MALI_NORMAL=0xd04f9;
		public static int STR_res_MALTA_NORMAL=0xd02a2;
		public static int STR_res_MARITIME_NORMAL=0xd02a3;
		public static int STR_res_MARSHALL_NORMAL=0xd02a4;
		public static int STR_res_MARTINIQUE_NORMAL=0xd02a5;
		public static int STR_res_MAURITANIA_NORMAL=0xd0234;
		public static int STR_res_MAURITIUS_NORMAL=0xd0235;
		public static int STR_res_MEXICO_NORMAL=0xd0236;
		public static int STR_res_MOLDOVA_NORMAL=0xd0237;
		public static int STR_res_MONACO_NORMAL=0xd02a6;
		public static int STR_res_MONGOLIA_NORMAL=0xd0238;
		public static int STR_res_MONTENEGRO_NORMAL=0xd02a7;
		public static int STR_res_MONTSERRAT_NORMAL=0xd02a8;
		public static int STR_res_MOROCCO_NORMAL=0xd0239;
		public static int STR_res_MOZAMBIQUE_NORMAL=0xd023a;
		public static int STR_res_MSGNOTSENT_NORMAL=0xd0346;
		public static int STR_res_MSGTOOLONGFORNEWORK_NORMAL=0xd0345;
		public static int STR_res_MYANMAR_NORMAL=0xd023b;
		public static int STR_res_NAMIBIA_NORMAL=0xd023c;
		public static int STR_res_NAURU_NORMAL=0xd02a9;
		public static int STR_res_NEPAL_NORMAL=0xd02aa;
		public static int STR_res_NETHERLANDASANTILLES_NORMAL=0xd023d;
		public static int STR_res_NETHERLANDS_NORMAL=0xd02ab;
		public static int STR_res_NETWORKPROBLEMS_NORMAL=0xd0342;
		public static int STR_res_NEWCALEDONIA_NORMAL=0xd02ac;
		public static int STR_res_NEWCOUNTRYPHONE_NORMAL=0xd025e;
		public static int STR_res_NEWCOUNTRY_NORMAL=0xd02de;
		public static int STR_res_NEWZEALAND_NORMAL=0xd023e;
		public static int STR_res_NICARAGUA_NORMAL=0xd023f;
		public static int STR_res_NIGERIA_NORMAL=0xd0241;
		public static int STR_res_NIGER_NORMAL=0xd0240;
		public static int STR_res_NORTHERNMARIANAISLD_NORMAL=0xd0242;
		public static int STR_res_NORWAY_NORMAL=0xd0243;
		public static int STR_res_OMAN_NORMAL=0xd0244;
		public static int STR_res_PAKISTAN_NORMAL=0xd0245;
		public static int STR_res_PALAU_NORMAL=0xd02ad;
		public static int STR_res_PANAMA_NORMAL=0xd02ae;
		public static int STR_res_PAPUANEWGUINEA_NORMAL=0xd02af;
		public static int STR_res_PARAGUAY_NORMAL=0xd02b0;
		public static int STR_res_PERU_NORMAL=0xd0246;
		public static int STR_res_PHILIPPINESS_NORMAL=0xd02b1;
		public static int STR_res_POLAND_NORMAL=0xd0247;
		public static int STR_res_PORTUGAL_NORMAL=0xd0248;
		public static int STR_res_PUERTORICO_NORMAL=0xd0249;
		public static int STR_res_QATAR_NORMAL=0xd02b2;
		public static int STR_res_RECONGO_NORMAL=0xd02b5;
		public static int STR_res_REMACEDONIA_NORMAL=0xd02b4;
		public static int STR_res_REUNION_NORMAL=0xd02b3;
		public static int STR_res_ROMANIA_NORMAL=0xd024a;
		public static int STR_res_RUSSIANFEDERATION_NORMAL=0xd024b;
		public static int STR_res_RWANDESEREPUBLIC_NORMAL=0xd024c;
		public static int STR_res_SAINTKITTS_NORMAL=0xd02b7;
		public static int STR_res_SAINTLUCIA_NORMAL=0xd02b8;
		public static int STR_res_SAINTPIERRE_NORMAL=0xd02b9;
		public static int STR_res_SAINTVINCENT_NORMAL=0xd02ba;
		public static int STR_res_SAMOA_NORMAL=0xd02bb;
		public static int STR_res_SANMARINO_NORMAL=0xd02bc;
		public static int STR_res_SAOTOME_NORMAL=0xd02b6;
		public static int STR_res_SAUDIARABIA_NORMAL=0xd024d;
		public static int STR_res_SENEGAL_NORMAL=0xd02bd;
		public static int STR_res_SERBIAMONTENEGRO_NORMAL=0xd02bf;
		public static int STR_res_SERBIA_NORMAL=0xd02be;
		public static int STR_res_SERVICENOTAVAILABLE_NORMAL=0xd0343;
		public static int STR_res_SERVICENOTSUPPORTED_NORMAL=0xd0344;
		public static int STR_res_SEYCHELLES_NORMAL=0xd02c1;
		public static int STR_res_SIERRALEONE_NORMAL=0xd02c2;
		public static int STR_res_SINGAPORE_NORMAL=0xd02c3;
		public static int STR_res_SLOVAKIA_NORMAL=0xd02c4;
		public static int STR_res_SLOVENIA_NORMAL=0xd02c5;
		public static int STR_res_SOLOMONISLANDS_NORMAL=0xd02c6;
		public static int STR_res_SOMALIA_NORMAL=0xd02c7;
		public static int STR_res_SOUTHAFRICA_NORMAL=0xd024e;
		public static int STR_res_SPAIN_NORMAL=0xd02c8;
		public static int STR_res_SRILANKA_NORMAL=0xd02c9;
		public static int STR_res_SUDAN_NORMAL=0xd02ca;
		public static int STR_res_SURINAME_NORMAL=0xd024f;
		public static int STR_res_SWAZILAND_NORMAL=0xd0250;
		public static int STR_res_SWEDEN_NORMAL=0xd0251;
		public static int STR_res_SWITZERLAND_NORMAL=0xd02cb;
		public static int STR_res_SYRIA_NORMAL=0xd02cc;
		public static int STR_res_TAIWAN_NORMAL=0xd02cd;
		public static int STR_res_TAJIKISTAN_NORMAL=0xd02ce;
		public static int STR_res_TANZANIA_NORMAL=0xd0252;
		public static int STR_res_THAILAND_NORMAL=0xd0253;
		public static int STR_res_TOGOLESSREPUBLIC_NORMAL=0xd0254;
		public static int STR_res_TONGA_NORMAL=0xd0255;
		public static int STR_res_TRINIDADANDTOBAGO_NORMAL=0xd0256;
		public static int STR_res_TUNISIA_NORMAL=0xd02cf;
		public static int STR_res_TURKEY_NORMAL=0xd02d0;
		public static int STR_res_TURKMENISTAN_NORMAL=0xd02d1;
		public static int STR_res_TURKSANDCAICOS_NORMAL=0xd02d2;
		public static int STR_res_UGANDA_NORMAL=0xd0257;
		public static int STR_res_UKRAINE_NORMAL=0xd0258;
		public static int STR_res_UNITEDARABEMIRATES2_NORMAL=0xd02d3;
		public static int STR_res_UNITEDARABEMIRATES_NORMAL=0xd02d5;
		public static int STR_res_UNITEDKINGDOM_NORMAL=0xd02d6;
		public static int STR_res_URUGUAY_NORMAL=0xd02d7;
		public static int STR_res_USA_NORMAL=0xd01f9;
		public static int STR_res_USVIRGINISLANDS_NORMAL=0xd0259;
		public static int STR_res_UZBERKISTAN_NORMAL=0xd025a;
		public static int STR_res_VANUATU_NORMAL=0xd02d9;
		public static int STR_res_VATICANCITYSTATE_NORMAL=0xd02da;
		public static int STR_res_VENEZUELA_NORMAL=0xd025b;
		public static int STR_res_VIETNAM_NORMAL=0xd02db;
		public static int STR_res_WALLISNADFUTUNA_NORMAL=0xd02dc;
		public static int STR_res_YEMEN_NORMAL=0xd025c;
		public static int STR_res_ZAMBIA_NORMAL=0xd025d;
		public static int STR_res_ZIMBABWE_NORMAL=0xd02dd;
		public static int Text_Link=0xd030e;
		public static int accept=0xd04fa;
		public static int accessibility_location_active=0xd02e0;
		public static int accessibility_menu_turn_off_all_sounds=0xd039d;
		public static int accessibility_turn_off_all_sounds_noti_description_3=0xd03a1;
		public static int accessibility_turn_off_all_sounds_noti_description_format=0xd039e;
		public static int activated_touchcontrol=0xd0302;
		public static int adjust_volume_settings=0xd0334;
		public static int alert_dialog_no=0xd01a0;
		public static int alert_dialog_yes=0xd019f;
		public static int always_allow_popup=0xd0375;
		public static int always_ask_on_cancel=0xd0377;
		public static int always_not_allow_popup=0xd0378;
		public static int always_not_allow_popup_3gonly=0xd0379;
		public static int always_req_notice=0xd0373;
		public static int ap_lgmdm_desc_control_apn_NORMAL=0xd00cf;
		public static int ap_lgmdm_lab_control_apn_NORMAL=0xd0107;
		public static int app_name=0xd045f;
		public static int application_info_label=0xd03c6;
		public static int application_info_label_vzw=0xd03c9;
		public static int authentication_reject=0xd01ba;
		public static int backgroundDataBlock_noti_text=0xd036f;
		public static int backgroundDataBlock_noti_title=0xd036e;
		public static int badPin2_LGEres=0xd01b2;
		public static int badPuk2=0xd01b1;
		public static int block_inmms=0xd037f;
		public static int body_data_usage_alert=0xd033a;
		public static int cancel=0xd02e1;
		public static int cancel_pin_screen=0xd019b;
		public static int cliptray=0xd0300;
		public static int common_btn_stop=0xd03c7;
		public static int config_app_tier=0xd002f;
		public static int config_geofenceProvider=0xd0022;
		public static int config_image_quality_enhancement_sharpness_path=0xd0023;
		public static int config_media_volume_level_in_call=0xd0021;
		public static int config_nfc_defaultonoff=0xd0020;
		public static int continue_to_disable_talkback=0xd040c;
		public static int cta_voice_record_message=0xd0413;
		public static int cttl_data_disable_message=0xd03e8;
		public static int cttl_data_message=0xd03e7;
		public static int cttl_data_no=0xd03ea;
		public static int cttl_data_note=0xd03eb;
		public static int cttl_data_yes=0xd03e9;
		public static int cttl_send_mms_message=0xd03e2;
		public static int dataBlock_noti_error=0xd038a;
		public static int dataBlock_noti_text=0xd0380;
		public static int dataBlock_noti_ticker=0xd0382;
		public static int dataBlock_noti_title=0xd0381;
		public static int data_allowed_toast=0xd0388;
		public static int data_blocked_dun=0xd0385;
		public static int data_blocked_toast=0xd0389;
		public static int data_call_is_now_rejected=0xd0362;
		public static int data_disable_body=0xd0391;
		public static int data_disable_title=0xd0390;
		public static int data_disable_wifi_to_3g_transition_toast=0xd0387;
		public static int data_enable_wifi_to_3g_transition_toast=0xd0386;
		public static int data_setup_complete_toast=0xd0384;
		public static int data_setup_toast=0xd0383;
		public static int data_unpaid_details=0xd038f;
		public static int data_unpaid_title=0xd038e;
		public static int data_usage_disable_mobile_limit_KR=0xd0394;
		public static int data_usage_disable_mobile_limit_LGU=0xd0395;
		public static int data_usage_limit_body_kr=0xd0392;
		public static int data_usage_warning_body_kr=0xd0393;
		public static int day=0xd01f5;
		public static int dcm_lockscreen_perm_block_message=0xd02f9;
		public static int dcm_lockscreen_perm_block_title=0xd02f8;
		public static int dcm_low_internal_storage_view_text=0xd0351;
		public static int dcm_low_internal_storage_view_title=0xd0350;
		public static int decline=0xd04fb;
		public static int default_enabled_input_methods=0xd001f;
		public static int default_petname=0xd02c0;
		public static int device_admin_extra_service=0xd001d;
		public static int device_admin_service_bluetooth=0xd001e;
		public static int dlg_ok=0xd02df;
		public static int drmclient_contentagent=0xd0580;
		public static int drmclient_model=0xd0581;
		public static int do_not_save=0xd0335;
		public static int dum_popup_disconnect=0xd0366;
		public static int dun_not_connected=0xd0367;
		public static int dun_noti_text=0xd0363;
		public static int dun_noti_ticker=0xd0365;
		public static int dun_noti_title=0xd0364;
		public static int enablePin=0xd01b3;
		public static int encryption_policy_popup=0xd00a3;
		public static int encryption_policy_title=0xd00a4;
		public static int file_size_limit=0xd0312;
		public static int forced_off_before_activation_description=0xd03cb;
		public static int forced_off_before_activation_title=0xd03cc;
		public static int fro_ena_to_ask_popup=0xd0374;
		public static int global_action_power_off=0xd0026;
		public static int global_action_power_restart=0xd0027;
		public static int global_action_power_restart_ATT=0xd0028;
		public static int global_actions=0xd0025;
		public static int global_actions_toggle_airplane_mode_ATT=0xd0029;
		public static int gprs_connection_for_kt=0xd0369;
		public static int gps_notification_found_text_vzw=0xd040f;
		public static int gps_notification_searching_text_vzw=0xd040e;
		public static int guest_mode_toast_string=0xd0397;
		public static int guide_message_manual_timezone_setting=0xd03a6;
		public static int guide_title_manual_timezone_setting=0xd03a5;
		public static int hotspot_off_notification_by_SIM_changed=0xd0478;
		public static int hour=0xd01f6;
		public static int illegal_me=0xd01bd;
		public static int illegal_ms=0xd01bc;
		public static int imsi_unknown_hlr=0xd01bb;
		public static int insert_ctc_sim=0xd03d0;
		public static int insert_fail=0xd0311;
		public static int invalidPin2=0xd01aa;
		public static int keyboard_connected=0xd0315;
		public static int keyguard_accessibility_icon_nexti=0xd02fa;
		public static int keyguard_accessibility_touch_unlock_nexti=0xd02fc;
		public static int keyguard_accessibility_unlock_area_nexti=0xd02fb;
		public static int keyguard_accessibility_unlock_nexti=0xd02fd;
		public static int keyguard_pin_accepted=0xd019c;
		public static int label_ringtone=0xd0331;
		public static int lgu_roaming_network_reject_data_msg=0xd038d;
		public static int lgu_roaming_network_reject_data_title_no_num=0xd038c;
		public static int limited_service=0xd01b9;
		public static int lockscreen_china_telecom=0xd03dc;
		public static int lockscreen_failed_attempts_almost_at_lockout=0xd00aa;
		public static int lockscreen_failed_attempts_now_lockouting=0xd00ab;
		public static int lockscreen_mccmnc=0xd03dd;
		public static int lockscreen_network_locked_message=0xd018e;
		public static int lockscreen_otp_failed_locked_message=0xd0193;
		public static int lockscreen_perso_locked_message=0xd018d;
		public static int lockscreen_service_provider_locked_message=0xd018f;
		public static int lockscreen_sid=0xd03de;
		public static int lockscreen_sim_corporate_locked_message=0xd0191;
		public static int lockscreen_sim_network_subset_locked_message=0xd0190;
		public static int lockscreen_sim_pin_blocked=0xd018a;
		public static int lockscreen_sim_sim_locked_message=0xd0192;
		public static int lockscreen_unknown_network=0xd03df;
		public static int lte_connection_for_kt=0xd036a;
		public static int managed_roaming_dialog_cancel_button=0xd004d;
		public static int managed_roaming_dialog_content=0xd004b;
		public static int managed_roaming_dialog_ok_button=0xd004c;
		public static int managed_roaming_title=0xd004a;
		public static int media_checking_PrDnosdcard=0xd0329;
		public static int media_scan_status_message=0xd004e;
		public static int media_shared_PrDnosdcard=0xd032a;
		public static int minute=0xd01f7;
		public static int mismatchPin2_LGEres=0xd01a9;
		public static int mouse_connected=0xd0316;
		public static int network_locked_dialog_message=0xd0194;
		public static int not_enough_space_on_memory=0xd030f;
		public static int notice_title_cancel_manual_timezone_setting_popup=0xd03a2;
		public static int notification_default_with_actual=0xd0338;
		public static int password_expire_warn=0xd009b;
		public static int password_expired=0xd0099;
		public static int paypopup_cancelled_for_kt=0xd036d;
		public static int paypopup_for_kt=0xd036b;
		public static int paypopup_for_kt_roaming=0xd036c;
		public static int pco_noti_text_big_owner=0xd03a8;
		public static int pco_noti_text_big_secondary=0xd03aa;
		public static int pco_noti_text_pco_two=0xd03ad;
		public static int pco_noti_text_small_owner=0xd03a9;
		public static int pco_noti_text_small_secondary=0xd03ab;
		public static int pco_noti_ticker=0xd03ae;
		public static int pco_noti_title=0xd03a7;
		public static int pco_noti_title_pco_two=0xd03ac;
		public static int performBootDexOpt_fail_details_vzw=0xd0415;
		public static int performBootDexOpt_fail_title_vzw=0xd0414;
		public static int perlab_group_smartcard=0xd02ed;
		public static int perlab_group_smartcard_jb_mr1=0xd02ef;
		public static int perlab_smartcard=0xd02ee;
		public static int perlab_smartcard_description_jb_mr1=0xd02f1;
		public static int perlab_smartcard_jb_mr1=0xd02f0;
		public static int pinpuk_attempts=0xd01b4;
		public static int power_off=0xd01b8;
		public static int pref_default_text_encoding=0xd0337;
		public static int pref_default_text_encoding_dialogtitle=0xd0336;
		public static int progress_erasing_PrDdefault=0xd031d;
		public static int progress_erasing_PrDnosdcard=0xd031e;
		public static int progress_unmounting_PrDdefault=0xd031f;
		public static int progress_unmounting_PrDnosdcard=0xd0320;
		public static int ps_alert_context=0xd0372;
		public static int qslide_cannot_return_to_app_incomingcall=0xd02fe;
		public static int quick_button_rotate_screen=0xd03d1;
		public static int reject_cause_Auth_Reject=0xd03bc;
		public static int reject_cause_GPRS_services_and_non_GPRS_services_not_allowed_PrDdefault=0xd03ba;
		public static int reject_cause_GPRS_services_not_allowed=0xd03bd;
		public static int reject_cause_GPRS_services_not_allowed_in_this_PLMN=0xd03be;
		public static int reject_cause_IMSI_unknown_in_HLR_PrDdefault=0xd03b8;
		public static int reject_cause_Illegal_ME_PrDdefault=0xd03b9;
		public static int reject_cause_Illegal_MS_PrDdefault=0xd03bb;
		public static int remove_device_block_NORMAL=0xd0081;
		public static int resetPassword=0xd00a1;
		public static int reset_password_back=0xd00a0;
		public static int reset_password_description=0xd009e;
		public static int reset_password_next=0xd009f;
		public static int reset_password_title=0xd009d;
		public static int restart_action_press_hold_power=0xd002a;
		public static int restart_action_press_hold_power_vol_down=0xd002b;
		public static int restart_count_down_format=0xd0030;
		public static int restart_count_down_format_power_vol_down=0xd002c;
		public static int restart_count_format=0xd002e;
		public static int restart_embedded_format=0xd0031;
		public static int restart_embedded_format_power_vol_down=0xd002d;
		public static int ringtone_silent=0xd031a;
		public static int ringtone_title=0xd032b;
		public static int roamBlock_noti_text=0xd037c;
		public static int roamBlock_noti_ticker=0xd037e;
		public static int roamBlock_noti_title=0xd037d;
		public static int roaming_alert_context_off=0xd0371;
		public static int roaming_alert_context_on=0xd0370;
		public static int roaming_not_allow_popup=0xd037a;
		public static int roaming_not_allow_popup_in_menu=0xd037b;
		public static int roaming_notallow_bt=0xd0376;
		public static int scrap_save_complete=0xd0310;
		public static int second=0xd01f8;
		public static int settings=0xd01f4;
		public static int settings_airplane_mode_popup=0xd02ec;
		public static int sim_change_automatically_update_settings=0xd0402;
		public static int sim_change_please_wait=0xd0400;
		public static int sim_change_update_settings=0xd0401;
		public static int sim_notification_activation_failed_text=0xd03f0;
		public static int sim_notification_activation_failed_title=0xd03ef;
		public static int sim_notification_activation_successful_text=0xd03ed;
		public static int sim_notification_activation_successful_title=0xd03ec;
		public static int sim_notification_non_vzw_sim_title=0xd03fa;
		public static int sim_notification_nosim_tapping_text=0xd03f7;
		public static int sim_notification_nosim_tapping_title=0xd03f6;
		public static int sim_notification_nosim_text=0xd03f4;
		public static int sim_notification_nosim_title=0xd03f3;
		public static int sim_notification_provisioning_text=0xd03f2;
		public static int sim_notification_provisioning_title=0xd03f1;
		public static int sim_notification_sim_change_title=0xd03ee;
		public static int sim_notification_unreadable_sim_text=0xd03f9;
		public static int sim_notification_unreadable_sim_title=0xd03f8;
		public static int sim_popup_notice_title=0xd03fb;
		public static int sim_popup_removed_text=0xd03fc;
		public static int sim_removed_message_SPR_CDMA=0xd019e;
		public static int sim_removed_message_confirm=0xd019d;
		public static int sim_removed_progress_text=0xd03f5;
		public static int sim_removed_title_lgu=0xd0195;
		public static int skt_usim_download_success_msg=0xd01a5;
		public static int skt_usim_download_title=0xd01a4;
		public static int sp_3times_simpin_fail_NORMAL=0xd0198;
		public static int sp_Allow_web_noti_Dialog_msg_NORMAL=0xd030b;
		public static int sp_Allow_web_noti_Dialog_msg_notitle_NORMAL=0xd030c;
		public static int sp_Device_Options_NORMAL=0xd0024;
		public static int sp_Encryption_SHORT=0xd00a7;
		public static int sp_NOTIMSG1_NORMAL=0xd0441;
		public static int sp_NotiMsg2_NORMAL=0xd0442;
		public static int sp_NotiMsg3_NORMAL=0xd0443;
		public static int sp_PIN_NORMAL=0xd01b7;
		public static int sp_Web_notifications_NORMAL=0xd030a;
		public static int sp_activate_noti_NORMAL=0xd0458;
		public static int sp_addToDictionary_NORMAL=0xd01a8;
		public static int sp_airplane_mode_enable_vzw_NORMAL=0xd003b;
		public static int sp_airplane_mode_enable_vzw_com_NORMAL=0xd003a;
		public static int sp_airplane_mode_message_NORMAL=0xd0038;
		public static int sp_airplane_mode_message_NORMAL_ATT=0xd0039;
		public static int sp_airplane_mode_off_NORMAL=0xd003d;
		public static int sp_airplane_mode_on_NORMAL=0xd003c;
		public static int sp_airplane_mode_on_common_JB_NORMAL=0xd02eb;
		public static int sp_airplane_mode_on_message_NORMAL=0xd02ea;
		public static int sp_audio_earjack_vol_down_automatically_toast_NORMAL=0xd0303;
		public static int sp_audio_safe_media_volume_warning=0xd0306;
		public static int sp_audio_vol_down_automatically_toast_NORMAL=0xd0304;
		public static int sp_audio_vol_tty_mode_warning_toast_NORMAL=0xd0308;
		public static int sp_audio_vol_up_warning_toast_NORMAL=0xd0305;
		public static int sp_auto_connect_vzw_ap_MLINE=0xd0457;
		public static int sp_backup_pin_NORMAL=0xd01b5;
		public static int sp_backup_pin_intruction_NORMAL=0xd01b6;
		public static int sp_block_bt_tethering_NORMAL=0xd007d;
		public static int sp_block_consummail_NORMAL=0xd0055;
        public static int sp_block_data_roaming_NORMAL=0x000d0067;
        public static int sp_block_data_roaming_point=0x000d0093;
        public static int sp_block_enable_app_NORMAL=0x000d005b;
        public static int sp_block_enable_unsigned_app_NORMAL=0x000d005d;
        public static int sp_block_install_app_NORMAL=0x000d0059;
        public static int sp_block_microphone_NORMAL=0x000d0064;
        public static int sp_block_pop3_imap4_NORMAL=0x000d005e;
        public static int sp_block_sending_message_NORMAL=0x000d0054;
        public static int sp_block_uninstall_app_NORMAL=0x000d005a;
        public static int sp_block_unknownsource_NORMAL=0x000d007f;
        public static int sp_block_usb_debugging_NORMAL=0x000d0080;
        public static int sp_block_usb_mass_storage_NORMAL=0x000d008b;
        public static int sp_block_usb_thering_NORMAL=0x000d007b;
        public static int sp_block_wifi_hotspot_NORMAL=0x000d007c;
        public static int sp_cannot_copy_to_cliptray_NORMAL=0x000d0301;
        public static int sp_captive_portal_body_MLINE=0x000d0448;
        public static int sp_captive_portal_open_browser_NORMAL=0x000d0449;
        public static int sp_captive_portal_sign_button_NORMAL=0x000d0450;
        public static int sp_captive_portal_title_NORMAL=0x000d0447;
        public static int sp_charge_only_title_NORMAL=0x000d01c0;
        public static int sp_clearDefaultHintMsg_vzw=0x000d03e1;
        public static int sp_clear_NORMAL=0x000d045d;
        public static int sp_click_NORMAL=0x000d045e;
        public static int sp_connection_ethernet_NORMAL=0x000d01cb;
        public static int sp_connection_modem_NORMAL=0x000d01cc;
        public static int sp_copied_to_clipboard_NORMAL=0x000d01db;
        public static int sp_data_pay_popup_title_VZW_NORMAL=0x000d033b;
        public static int sp_datalist_others_NORMAL=0x000d0349;
        public static int sp_dialer_0_NORMAL=0x000d01e1;
        public static int sp_dialer_0_sprint_NORMAL=0x000d0352;
        public static int sp_dialer_211_NORMAL=0x000d01e2;
        public static int sp_dialer_2_sprint_NORMAL=0x000d0353;
        public static int sp_dialer_311_NORMAL=0x000d01e3;
        public static int sp_dialer_411_NORMAL=0x000d01e4;
        public static int sp_dialer_4_sprint_NORMAL=0x000d0354;
        public static int sp_dialer_511_NORMAL=0x000d01e5;
        public static int sp_dialer_611_NORMAL=0x000d01e6;
        public static int sp_dialer_711_NORMAL=0x000d01e7;
        public static int sp_dialer_811_NORMAL=0x000d01e8;
        public static int sp_dlg_Available_networks_NORMAL=0x000d02e9;
        public static int sp_dlg_detectsim_NORMAL=0x000d02e5;
        public static int sp_dlg_global_NORMAL=0x000d02e6;
        public static int sp_dlg_global_check_select=0x000d02e7;
        public static int sp_dlg_insertsim_NORMAL=0x000d02e4;
        public static int sp_dlg_networkmode_NORMAL=0x000d02e8;
        public static int sp_dlg_nosim_NORMAL=0x000d02e3;
        public static int sp_dlg_note_NORMAL=0x000d02e2;
        public static int sp_do_not_show_this_again_NORMAL=0x000d0430;
        public static int sp_dvd_subtitle_btn_string=0x000d0398;
        public static int sp_emergency_pop_body1_NORMAL=0x000d0356;
        public static int sp_emergency_pop_body2_NORMAL=0x000d0357;
        public static int sp_emergency_pop_body_NORMAL=0x000d0355;
        public static int sp_emergency_pop_cancel_NORMAL=0x000d0358;
        public static int sp_emergency_pop_ok_NORMAL=0x000d0359;
        public static int sp_emergency_pop_title_NORMAL=0x000d02d8;
        public static int sp_encrypt_enabling_NORMAL=0x000d00a8;
        public static int sp_expand_button_NORMAL=0x000d0330;
        public static int sp_failed_attempt_alert_NORMAL=0x000d01e0;
        public static int sp_front_quick_button_guide_popup_MLINE=0x000d03ce;
        public static int sp_half_failed_attempt_NORMAL=0x000d01de;
        public static int sp_hiddn_wifi_menu_msg_NORMAL=0x000d0471;
        public static int sp_home_NORMAL=0x000d035c;
        public static int sp_home_mode_setting=0x000d039a;
        public static int sp_hotspot_noti_title_NORMAL=0x000d0440;
        public static int sp_internet_connection_NORMAL=0x000d01cd;
        public static int sp_invalid_sim_card_NORMAL=0x000d0360;
        public static int sp_keyguard_password_enter_pin_code_for_sub_NORMAL=0x000d018b;
        public static int sp_lg_software_NORMAL=0x000d01c8;
        public static int sp_lg_software_title_NORMAL=0x000d01c4;
        public static int sp_lgmdm_EAS_password_SL_NORMAL=0x000d0083;
        public static int sp_lgmdm_EAS_password_SU_NORMAL=0x000d0082;
        public static int sp_lgmdm_agree=0x000d0097;
        public static int sp_lgmdm_available_device_un_encryption_NORMAL=0x000d0137;
        public static int sp_lgmdm_block_3gdata_NORMAL=0x000d0066;
        public static int sp_lgmdm_block_access_folder_NORMAL=0x000d0155;
        public static int sp_lgmdm_block_add_wifi_profile_NORMAL=0x000d0148;
        public static int sp_lgmdm_block_airplane_NORMAL=0x000d011e;
        public static int sp_lgmdm_block_airplane_point=0x000d011f;
        public static int sp_lgmdm_block_all_devices_NORMAL=0x000d0159;
        public static int sp_lgmdm_block_androidbeam_NORMAL=0x000d0128;
        public static int sp_lgmdm_block_androidbeam_point=0x000d0129;
        public static int sp_lgmdm_block_app_NORMAL=0x000d0069;
        public static int sp_lgmdm_block_automatic_restore_NORMAL=0x000d0145;
        public static int sp_lgmdm_block_back_key_NORMAL=0x000d013c;
        public static int sp_lgmdm_block_backup_my_data_NORMAL=0x000d0143;
        public static int sp_lgmdm_block_backup_my_data_point=0x000d0144;
        public static int sp_lgmdm_block_bluetooth_NORMAL=0x000d005c;
        public static int sp_lgmdm_block_bluetooth_point=0x000d0086;
        public static int sp_lgmdm_block_camera_NORMAL=0x000d0058;
        public static int sp_lgmdm_block_camera_ptp_NORMAL=0x000d008a;
        public static int sp_lgmdm_block_clipboard_NORMAL=0x000d0152;
        public static int sp_lgmdm_block_common_NORMAL=0x000d0113;
        public static int sp_lgmdm_block_common_point=0x000d015e;
        public static int sp_lgmdm_block_data_NORMAL=0x000d0094;
        public static int sp_lgmdm_block_data_point=0x000d0095;
        public static int sp_lgmdm_block_deleted_google_account_NORMAL=0x000d0153;
        public static int sp_lgmdm_block_dlna_point=0x000d0092;
        public static int sp_lgmdm_block_dualwindow_NORMAL=0x000d0176;
        public static int sp_lgmdm_block_erase_memory_NORMAL=0x000d008e;
        public static int sp_lgmdm_block_factoryreset_NORMAL=0x000d006b;
        public static int sp_lgmdm_block_forget_wifi_network_NORMAL=0x000d014a;
        public static int sp_lgmdm_block_gps_NORMAL=0x000d0050;
        public static int sp_lgmdm_block_gps_point=0x000d0051;
        public static int sp_lgmdm_block_home_key_NORMAL=0x000d013a;
        public static int sp_lgmdm_block_lg_software_NORMAL=0x000d0089;
        public static int sp_lgmdm_block_lgbackup_NORMAL=0x000d0167;
        public static int sp_lgmdm_block_loaction_NORMAL=0x000d0084;
        public static int sp_lgmdm_block_loaction_point=0x000d0085;
        public static int sp_lgmdm_block_media_sync_NORMAL=0x000d0088;
        public static int sp_lgmdm_block_menu_key_NORMAL=0x000d013b;
        public static int sp_lgmdm_block_message_NORMAL=0x000d0068;
        public static int sp_lgmdm_block_miracast_point=0x000d008c;
        public static int sp_lgmdm_block_mobile_data_NORMAL=0x000d011a;
        public static int sp_lgmdm_block_mock_location_NORMAL=0x000d0126;
        public static int sp_lgmdm_block_modify_wifi_network_NORMAL=0x000d014b;
        public static int sp_lgmdm_block_multiuser_NORMAL=0x000d014f;
        public static int sp_lgmdm_block_nfc_NORMAL=0x000d00dd;
        public static int sp_lgmdm_block_nfc_cardmode=0x000d00de;
        public static int sp_lgmdm_block_nfc_cardmode_point=0x000d011c;
        public static int sp_lgmdm_block_nfc_point=0x000d011b;
        public static int sp_lgmdm_block_osp_NORMAL=0x000d0065;
        public static int sp_lgmdm_block_password_typing_visible_NORMAL=0x000d0140;
        public static int sp_lgmdm_block_password_typing_visible_point=0x000d014c;
        public static int sp_lgmdm_block_playstore_NORMAL=0x000d012c;
        public static int sp_lgmdm_block_quickcircle_NORMAL=0x000d017e;
        public static int sp_lgmdm_block_readwrite_p2p_NORMAL=0x000d0127;
        public static int sp_lgmdm_block_readwrite_p2p_nfc_NORMAL=0x000d011d;
        public static int sp_lgmdm_block_recent_key_NORMAL=0x000d013d;
        public static int sp_lgmdm_block_remove_account_NORMAL=0x000d0139;
        public static int sp_lgmdm_block_restrict_background_data_NORMAL=0x000d0142;
        public static int sp_lgmdm_block_sdcard_NORMAL=0x000d007e;
        public static int sp_lgmdm_block_set_wallpaper_NORMAL=0x000d0165;
        public static int sp_lgmdm_block_setting_NORMAL=0x000d013e;
        public static int sp_lgmdm_block_setting_multiuser_NORMAL=0x000d0151;
        public static int sp_lgmdm_block_setting_wifi_profile_NORMAL=0x000d0149;
        public static int sp_lgmdm_block_share_folder_NORMAL=0x000d0154;
        public static int sp_lgmdm_block_shortcut_key_NORMAL=0x000d017f;
        public static int sp_lgmdm_block_smsmms_NORMAL=0x000d016c;
        public static int sp_lgmdm_block_some_bluetooth_NORMAL=0x000d0157;
        public static int sp_lgmdm_block_some_devices_NORMAL=0x000d0158;
        public static int sp_lgmdm_block_statusbar_NORMAL=0x000d0146;
        public static int sp_lgmdm_block_storage_encryption_NORMAL=0x000d00a6;
        public static int sp_lgmdm_block_task_manager_NORMAL=0x000d013f;
        public static int sp_lgmdm_block_usb_storage_NORMAL=0x000d015d;
        public static int sp_lgmdm_block_voice_apps_NORMAL=0x000d016f;
        public static int sp_lgmdm_block_voice_dialer_NORMAL=0x000d012e;
        public static int sp_lgmdm_block_voice_record_NORMAL=0x000d0071;
        public static int sp_lgmdm_block_vpn_NORMAL=0x000d0063;
        public static int sp_lgmdm_block_vpn_connection_NORMAL=0x000d015a;
        public static int sp_lgmdm_block_vpn_connection_point=0x000d015b;
        public static int sp_lgmdm_block_vpn_spilt_tunneling_point=0x000d015c;
        public static int sp_lgmdm_block_wifi_auto_connect_NORMAL=0x000d016b;
        public static int sp_lgmdm_block_wifi_connect_NORMAL=0x000d016a;
        public static int sp_lgmdm_block_wifi_direct_NORMAL=0x000d0079;
        public static int sp_lgmdm_block_wifi_scan_NORMAL=0x000d0160;
        public static int sp_lgmdm_block_wifi_scan_point=0x000d0161;
        public static int sp_lgmdm_block_wifi_screen_share=0x000d007a;
        public static int sp_lgmdm_block_youtube_NORMAL=0x000d012d;
        public static int sp_lgmdm_blockbrowser_NORMAL=0x000d0052;
        public static int sp_lgmdm_blockscreencapture_NORMAL=0x000d004f;
        public static int sp_lgmdm_blocksms_NORMAL=0x000d0053;
        public static int sp_lgmdm_blockwifi_NORMAL=0x000d0078;
        public static int sp_lgmdm_blockwifi_point=0x000d0077;
        public static int sp_lgmdm_bluetooth_pairing_SHORT=0x000d00fb;
        public static int sp_lgmdm_cannot_google_crash_report=0x000d0169;
        public static int sp_lgmdm_cannot_gps_NORMAL=0x000d012b;
        public static int sp_lgmdm_cannot_off_location=0x000d0073;
        public static int sp_lgmdm_cannot_on_location=0x000d0072;
        public static int sp_lgmdm_cannot_restrict_background_data_NORMAL=0x000d0141;
        public static int sp_lgmdm_cannot_set_background_process_limit=0x000d0168;
        public static int sp_lgmdm_cannot_set_wallpaper_NORMAL=0x000d0166;
        public static int sp_lgmdm_cc_mode_message=0x000d0175;
        public static int sp_lgmdm_clear_appcache_NORMAL=0x000d0061;
        public static int sp_lgmdm_clear_appdata_NORMAL=0x000d0060;
        public static int sp_lgmdm_clear_appdefault_NORMAL=0x000d0062;
        public static int sp_lgmdm_control_autosync_NORMAL=0x000d0057;
        public static int sp_lgmdm_desc_VPN_config_NORMAL=0x000d00b6;
        public static int sp_lgmdm_desc_WiFi_config_NORMAL=0x000d00b7;
        public static int sp_lgmdm_desc_cc_mode=0x000d00e2;
        public static int sp_lgmdm_desc_certification_NORMAL=0x000d00b5;
        public static int sp_lgmdm_desc_controll_data_usage=0x000d00e0;
        public static int sp_lgmdm_desc_dev_mode=0x000d016e;
        public static int sp_lgmdm_desc_dis_airplane_NORMAL=0x000d00ca;
        public static int sp_lgmdm_desc_dis_app_NORMAL=0x000d00af;
        public static int sp_lgmdm_desc_dis_audioport_NORMAL=0x000d0164;
        public static int sp_lgmdm_desc_dis_auto_sync_data_NORMAL=0x000d00d1;
        public static int sp_lgmdm_desc_dis_automatic_restore_NORMAL=0x000d00d8;
        public static int sp_lgmdm_desc_dis_backup_my_data_NORMAL=0x000d00d7;
        public static int sp_lgmdm_desc_dis_backup_restoration_NORMAL=0x000d00d4;
        public static int sp_lgmdm_desc_dis_backup_restore_NORMAL=0x000d00cb;
        public static int sp_lgmdm_desc_dis_bluetooth_NORMAL=0x000d00bf;
        public static int sp_lgmdm_desc_dis_browser_NORMAL=0x000d00b3;
        public static int sp_lgmdm_desc_dis_change_system_time_NORMAL=0x000d00dc;
        public static int sp_lgmdm_desc_dis_changing_wallpaper_NORMAL=0x000d00da;
        public static int sp_lgmdm_desc_dis_clipboard_NORMAL=0x000d00d3;
        public static int sp_lgmdm_desc_dis_consumer_email_NORMAL=0x000d00b8;
        public static int sp_lgmdm_desc_dis_contact_NORMAL=0x000d0171;
        public static int sp_lgmdm_desc_dis_data_roaming_NORMAL=0x000d00bc;
        public static int sp_lgmdm_desc_dis_del_account_NORMAL=0x000d00d0;
        public static int sp_lgmdm_desc_dis_error_report_NORMAL=0x000d00df;
        public static int sp_lgmdm_desc_dis_external_memory_NORMAL=0x000d00c1;
        public static int sp_lgmdm_desc_dis_gps_NORMAL=0x000d00c4;
        public static int sp_lgmdm_desc_dis_install_app_NORMAL=0x000d00b0;
        public static int sp_lgmdm_desc_dis_message_NORMAL=0x000d00b4;
        public static int sp_lgmdm_desc_dis_microphone_NORMAL=0x000d00c8;
        public static int sp_lgmdm_desc_dis_mobile_data_NORMAL=0x000d00be;
        public static int sp_lgmdm_desc_dis_multiuser_NORMAL=0x000d014e;
        public static int sp_lgmdm_desc_dis_network_location_NORMAL=0x000d00c7;
        public static int sp_lgmdm_desc_dis_nfc_NORMAL=0x000d00c9;
        public static int sp_lgmdm_desc_dis_outgoing_call_NORMAL=0x000d00d2;
        public static int sp_lgmdm_desc_dis_password_typing_visible_NORMAL=0x000d00d6;
        public static int sp_lgmdm_desc_dis_popimap_email_NORMAL=0x000d00b9;
        public static int sp_lgmdm_desc_dis_quickcircle_NORMAL=0x000d017d;
        public static int sp_lgmdm_desc_dis_screen_capture_NORMAL=0x000d00c5;
        public static int sp_lgmdm_desc_dis_shortcut_key_NORMAL=0x000d0181;
        public static int sp_lgmdm_desc_dis_showing_owner_info_NORMAL=0x000d00db;
        public static int sp_lgmdm_desc_dis_statusbar_NORMAL=0x000d00d5;
        public static int sp_lgmdm_desc_dis_tethering_NORMAL=0x000d00c0;
        public static int sp_lgmdm_desc_dis_uninstall_app_NORMAL=0x000d00b1;
        public static int sp_lgmdm_desc_dis_use_usb=0x000d00c3;
        public static int sp_lgmdm_desc_dis_use_wifi=0x000d00c2;
        public static int sp_lgmdm_desc_dualwindow_NORMAL=0x000d0178;
        public static int sp_lgmdm_desc_enforce_airplane_NORMAL=0x000d00e1;
        public static int sp_lgmdm_desc_enforce_lockout_NORMAL=0x000d00bd;
        public static int sp_lgmdm_desc_force_app_control_NORMAL=0x000d00cc;
        public static int sp_lgmdm_desc_get_data_info_NORMAL=0x000d00ce;
        public static int sp_lgmdm_desc_infrared_port_NORMAL=0x000d0173;
        public static int sp_lgmdm_desc_install_app_NORMAL=0x000d00ac;
        public static int sp_lgmdm_desc_manual_sync_roaming_NORMAL=0x000d00ba;
        public static int sp_lgmdm_desc_poweroff=0x000d017b;
        public static int sp_lgmdm_desc_poweroff_NORMAL=0x000d017a;
        public static int sp_lgmdm_desc_recovery_password_NORMAL=0x000d00c6;
        public static int sp_lgmdm_desc_remove_admin_NORMAL=0x000d00ae;
        public static int sp_lgmdm_desc_set_email_NORMAL=0x000d00bb;
        public static int sp_lgmdm_desc_turn_on_device_NORMAL=0x000d00cd;
        public static int sp_lgmdm_desc_turnoff_mobile_NORMAL=0x000d00d9;
        public static int sp_lgmdm_desc_uninstall_app_NORMAL=0x000d00ad;
        public static int sp_lgmdm_desc_wipe_appdata_NORMAL=0x000d00b2;
        public static int sp_lgmdm_device_encryption_done=0x000d008f;
        public static int sp_lgmdm_dis_erase_usb_storage_NORMAL=0x000d015f;
        public static int sp_lgmdm_dis_quickcircle_NORMAL=0x000d017c;
        public static int sp_lgmdm_enable_date_time_NORMAL=0x000d006c;
        public static int sp_lgmdm_enable_gps_NORMAL=0x000d012a;
        public static int sp_lgmdm_enable_timezone_NORMAL=0x000d006d;
        public static int sp_lgmdm_enforce_airplane_NORMAL=0x000d0120;
        public static int sp_lgmdm_enforce_airplane_point=0x000d0121;
        public static int sp_lgmdm_enforce_mute_during_call=0x000d0174;
        public static int sp_lgmdm_eraging_sdcard_NORMAL=0x000d0156;
        public static int sp_lgmdm_erase_sdcard_NORMAL=0x000d008d;
        public static int sp_lgmdm_factory_reset_NORMAL=0x000d0056;
        public static int sp_lgmdm_force_data_NORMAL=0x000d0119;
        public static int sp_lgmdm_google_map_resetart_NORMAL=0x000d0138;
        public static int sp_lgmdm_keep_data_connection_NORMAL=0x000d0122;
        public static int sp_lgmdm_keep_data_connection_point=0x000d0123;
        public static int sp_lgmdm_lab_VPN_config_NORMAL=0x000d00ed;
        public static int sp_lgmdm_lab_WiFi_config_NORMAL=0x000d00ee;
        public static int sp_lgmdm_lab_cc_mode=0x000d0118;
        public static int sp_lgmdm_lab_certification_NORMAL=0x000d00ec;
        public static int sp_lgmdm_lab_controll_data_usage=0x000d0116;
        public static int sp_lgmdm_lab_dev_mode=0x000d016d;
        public static int sp_lgmdm_lab_dis_WiFi_NORMAL=0x000d00f9;
        public static int sp_lgmdm_lab_dis_airplane_NORMAL=0x000d0102;
        public static int sp_lgmdm_lab_dis_app_NORMAL=0x000d00e6;
        public static int sp_lgmdm_lab_dis_audioport_NORMAL=0x000d0163;
        public static int sp_lgmdm_lab_dis_auto_sync_data_NORMAL=0x000d0109;
        public static int sp_lgmdm_lab_dis_automatic_restore_NORMAL=0x000d0110;
        public static int sp_lgmdm_lab_dis_backup_my_data_NORMAL=0x000d010f;
        public static int sp_lgmdm_lab_dis_backup_restoration_NORMAL=0x000d010c;
        public static int sp_lgmdm_lab_dis_backup_restore_NORMAL=0x000d0103;
        public static int sp_lgmdm_lab_dis_bluetooth_NORMAL=0x000d00f6;
        public static int sp_lgmdm_lab_dis_browser_NORMAL=0x000d00ea;
        public static int sp_lgmdm_lab_dis_change_system_time_NORMAL=0x000d0162;
        public static int sp_lgmdm_lab_dis_changing_wallpaper_NORMAL=0x000d0112;
        public static int sp_lgmdm_lab_dis_clipboard_NORMAL=0x000d010b;
        public static int sp_lgmdm_lab_dis_consumer_email_NORMAL=0x000d00ef;
        public static int sp_lgmdm_lab_dis_contact_NORMAL=0x000d0170;
        public static int sp_lgmdm_lab_dis_data_roaming_NORMAL=0x000d00f3;
        public static int sp_lgmdm_lab_dis_del_account_NORMAL=0x000d0108;
        public static int sp_lgmdm_lab_dis_error_report_NORMAL=0x000d0115;
        public static int sp_lgmdm_lab_dis_external_memory_NORMAL=0x000d00f8;
        public static int sp_lgmdm_lab_dis_gps_NORMAL=0x000d00fc;
        public static int sp_lgmdm_lab_dis_install_app_NORMAL=0x000d00e7;
        public static int sp_lgmdm_lab_dis_message_NORMAL=0x000d00eb;
        public static int sp_lgmdm_lab_dis_microphone_NORMAL=0x000d0100;
        public static int sp_lgmdm_lab_dis_mobile_data_NORMAL=0x000d00f5;
        public static int sp_lgmdm_lab_dis_network_location_NORMAL=0x000d00ff;
        public static int sp_lgmdm_lab_dis_nfc_NORMAL=0x000d0101;
        public static int sp_lgmdm_lab_dis_outgoing_call_NORMAL=0x000d010a;
        public static int sp_lgmdm_lab_dis_password_typing_visible_NORMAL=0x000d010e;
        public static int sp_lgmdm_lab_dis_popimap_email_NORMAL = 0xd00f0;
        public static int sp_lgmdm_lab_dis_screen_capture_NORMAL = 0xd00fd;
        public static int sp_lgmdm_lab_dis_shortcut_key_NORMAL = 0xd0180;
        public static int sp_lgmdm_lab_dis_showing_owner_info_NORMAL = 0xd0114;
        public static int sp_lgmdm_lab_dis_statusbar_NORMAL = 0xd010d;
        public static int sp_lgmdm_lab_dis_tethering_NORMAL = 0xd00f7;
        public static int sp_lgmdm_lab_dis_uninstall_app_NORMAL = 0xd00e8;
        public static int sp_lgmdm_lab_dis_usb_NORMAL = 0xd00fa;
        public static int sp_lgmdm_lab_dualwindow_NORMAL = 0xd0177;
        public static int sp_lgmdm_lab_enforce_airplane_NORMAL = 0xd0117;
        public static int sp_lgmdm_lab_enforce_lockout_NORMAL = 0xd00f4;
        public static int sp_lgmdm_lab_force_app_control_NORMAL = 0xd0104;
        public static int sp_lgmdm_lab_get_data_info_NORMAL = 0xd0106;
        public static int sp_lgmdm_lab_infrared_port_NORMAL = 0xd0172;
        public static int sp_lgmdm_lab_install_app_NORMAL = 0xd00e3;
        public static int sp_lgmdm_lab_manual_sync_roaming_NORMAL = 0xd00f1;
        public static int sp_lgmdm_lab_owner_only = 0xd014d;
        public static int sp_lgmdm_lab_poweroff_NORMAL = 0xd0179;
        public static int sp_lgmdm_lab_recovery_password_NORMAL = 0xd00fe;
        public static int sp_lgmdm_lab_remove_admin_NORMAL = 0xd00e5;
        public static int sp_lgmdm_lab_set_email_NORMAL = 0xd00f2;
        public static int sp_lgmdm_lab_turn_on_device_NORMAL = 0xd0105;
        public static int sp_lgmdm_lab_turnoff_mobile_NORMAL = 0xd0111;
        public static int sp_lgmdm_lab_uninstall_app_NORMAL = 0xd00e4;
        public static int sp_lgmdm_lab_wipe_appdata_NORMAL = 0xd00e9;
        public static int sp_lgmdm_location_whitelist_NORMAL = 0xd0133;
        public static int sp_lgmdm_lockout_NORMAL = 0xd006f;
        public static int sp_lgmdm_lockout_dialog_confirm_SHORT = 0xd0070;
        public static int sp_lgmdm_lockout_dialog_title_NORMAL = 0xd006e;
        public static int sp_lgmdm_make_visible_NORMAL = 0xd009a;
        public static int sp_lgmdm_need_update_software_NORMAL = 0xd0134;
        public static int sp_lgmdm_only_audio_bluetooth_NORMAL = 0xd0087;
        public static int sp_lgmdm_prevent_entering_menu_during_encryption = 0xd0091;
        public static int sp_lgmdm_proceed_encrytion_NORMAL = 0xd00a5;
        public static int sp_lgmdm_recent_apps_change = 0xd0074;
        public static int sp_lgmdm_recovery_password_NORMAL = 0xd006a;
        public static int sp_lgmdm_start_application_NORMAL = 0xd0124;
        public static int sp_lgmdm_stop_application_NORMAL = 0xd0125;
        public static int sp_lgmdm_storage_encryption_done = 0xd0090;
        public static int sp_lgmdm_turn_off_data_network_NORMAL = 0xd0132;
        public static int sp_lgmdm_turn_off_gps_NORMAL = 0xd0130;
        public static int sp_lgmdm_turn_on_data_network_NORMAL = 0xd0131;
        public static int sp_lgmdm_turn_on_gps_NORMAL = 0xd012f;
        public static int sp_lgmdm_update_software_NORMAL = 0xd0135;
        public static int sp_lgmdm_warning_banner_checkbox = 0xd0096;
        public static int sp_lgmdm_warning_banner_title = 0xd0098;
        public static int sp_lgmdm_wipe_sdcard_NORMAL = 0xd005f;
        public static int sp_lgmdm_wireless_storage_disable_NORMAL = 0xd0147;
        public static int sp_lock_pw_repeated_NORMAL = 0xd0075;
        public static int sp_lock_pw_sequential_NORMAL = 0xd0076;
        public static int sp_lockscreen_carrier_default_TMUS_NORMAL = 0xd035f;
        public static int sp_lockscreen_emergencycall_press_and_hold_MLINE = 0xd01be;
        public static int sp_managed_time_setting_dialog_content = 0xd0309;
        public static int sp_mdm_recovery_password_not_match = 0xd009c;
        public static int sp_media_sync_title_NORMAL = 0xd01c2;
        public static int sp_miracast_disconnected_no_device = 0xd0446;
        public static int sp_miracast_guide_intro_desc1_att_NORMAL = 0xd043e;
        public static int sp_miracast_guide_intro_desc_NORMAL = 0xd042d;
        public static int sp_miracast_guide_intro_desc_att_NORMAL = 0xd042e;
        public static int sp_miracast_guide_tips_batt_desc_NORMAL = 0xd043b;
        public static int sp_miracast_guide_title_NORMAL = 0xd042c;
        public static int sp_miracast_hdcp_warning_and_definition_NORMAL = 0xd043a;
        public static int sp_miracast_noti_enabled_NORMAL = 0xd0433;
        public static int sp_miracast_noti_low_batt_NORMAL = 0xd043c;
        public static int sp_miracast_noti_turned_off_NORMAL = 0xd0434;
        public static int sp_miracast_title_NORMAL = 0xd042b;
        public static int sp_miracast_warn_for_block_process_NORMAL = 0xd0435;
        public static int sp_miracast_warn_for_smartsharebeam_NORMAL = 0xd0436;
        public static int sp_miracast_warn_for_smartsharebeam_vzw_NORMAL = 0xd0438;
        public static int sp_miracast_warn_for_using_ext_disp_NORMAL = 0xd043d;
        public static int sp_miracast_warn_for_using_mhl_NORMAL = 0xd0432;
        public static int sp_miracast_warn_form_p2p_disconnection_NORMAL = 0xd0437;
        public static int sp_miracast_warn_form_p2p_disconnection_vzw_NORMAL = 0xd0439;
        public static int sp_movial_wifi_calling_status_airplane_on_NORMAL = 0xd01f2;
        public static int sp_movial_wifi_calling_status_cell_pref_NORMAL = 0xd01ef;
        public static int sp_movial_wifi_calling_status_disabled_NORMAL = 0xd01eb;
        public static int sp_movial_wifi_calling_status_disabling_NORMAL = 0xd01f3;
        public static int sp_movial_wifi_calling_status_enabling_NORMAL = 0xd01ec;
        public static int sp_movial_wifi_calling_status_error_code_NORMAL = 0xd01ed;
        public static int sp_movial_wifi_calling_status_ims_reg_NORMAL = 0xd01f0;
        public static int sp_movial_wifi_calling_status_off_NORMAL = 0xd01f1;
        public static int sp_movial_wifi_calling_status_poor_signal_NORMAL = 0xd01ee;
        public static int sp_ms_originated_sms_denied_SHORT = 0xd0348;
        public static int sp_network_sing_body1_NORMAL = 0xd047b;
        public static int sp_network_sing_title_NORMAL = 0xd047a;
        public static int sp_no_simcard_popup_text = 0xd01a7;
        public static int sp_no_simcard_popup_title = 0xd01a6;
        public static int sp_not_available_during_a_call_NORMAL = 0xd01ea;
        public static int sp_ongoing_noti_ap_NORMAL = 0xd0465;
        public static int sp_ongoing_noti_ap_connected_NORMAL = 0xd0466;
        public static int sp_ongoing_noti_no_ap_NORMAL = 0xd0464;
        public static int sp_ongoing_noti_summary_NORMAL = 0xd0467;
        public static int sp_ongoing_noti_summary_new_NORMAL = 0xd0444;
        public static int sp_ongoing_noti_wifi_off_NORMAL = 0xd0463;
        public static int sp_passpoint_connected_notification_message = 0xd0470;
        public static int sp_pc_software_NORMAL = 0xd01c9;
        public static int sp_pc_software_title_NORMAL = 0xd01c3;
        public static int sp_phone_power_off_confirm_NORMAL = 0xd003e;
        public static int sp_phone_restart_confirm_NORMAL = 0xd0041;
        public static int sp_pin2_is_blocked_NORMAL = 0xd01ac;
        public static int sp_power_off_confirm_NORMAL = 0xd003f;
        public static int sp_quick_button_guide_NORMAL = 0xd03cd;
        public static int sp_recovery_password_NORMAL = 0xd00a2;
        public static int sp_restart_confirm_NORMAL = 0xd0040;
        public static int sp_restart_confirm_new_NORMAL = 0xd01bf;
        public static int sp_restart_confirm_question_NORMAL = 0xd0042;
        public static int sp_restart_in_safe_mode_details = 0xd03b0;
        public static int sp_restart_in_safe_mode_dlg_positive_btn = 0xd03b1;
        public static int sp_restart_in_safe_mode_title = 0xd03af;
        public static int sp_retry_title_NORMAL = 0xd033c;
        public static int sp_return_setup_pop_cancel_NORMAL = 0xd035a;
        public static int sp_roaming_NORMAL = 0xd035d;
        public static int sp_scrap = 0xd0298;
        public static int sp_screenshot_failed_enough_space_internal_storage_NORMAL = 0xd027d;
        public static int sp_security_check_NORMAL = 0xd01dd;
        public static int sp_setupwizard_no_network_yes = 0xd035b;
        public static int sp_side_quick_button_guide_popup_MLINE = 0xd03cf;
        public static int sp_sim_incorrect_puk_NORMAL = 0xd0199;
        public static int sp_sim_permlocked_alert_NORMAL = 0xd0196;
        public static int sp_sim_puk_alert_NORMAL = 0xd0197;
        public static int sp_sim_remaining_count_NORMAL = 0xd019a;
        public static int sp_sim_removed_message_dcm_MLINE = 0xd01a3;
        public static int sp_sms_vzw_retry_msg_NORMAL = 0xd033d;
        public static int sp_sms_vzw_retry_no_NORMAL = 0xd033f;
        public static int sp_sms_vzw_retry_yes_NORMAL = 0xd033e;
        public static int sp_sound_dialog_volume = 0xd0332;
        public static int sp_sound_noti_NORMAL = 0xd032c;
        public static int sp_spn_china_mobile_summary = 0xd03d8;
        public static int sp_spn_china_telecom_summary = 0xd03da;
        public static int sp_spn_china_unicom_summary = 0xd03d9;
        public static int sp_spn_chunghwa_summary = 0xd03d3;
        public static int sp_spn_cmhk_summary = 0xd03d6;
        public static int sp_spn_ctm_summary = 0xd03d7;
        public static int sp_spn_fareastone_summary = 0xd03d2;
        public static int sp_spn_twmobile_summary = 0xd03d5;
        public static int sp_spn_vibo_summary = 0xd03d4;
        public static int sp_srlte_hotspot_pause_mode_message_NORMAL = 0xd044c;
        public static int sp_srlte_hotspot_pause_mode_title_NORMAL = 0xd044b;
        public static int sp_subtitle_off_NORMAL = 0xd0399;
        public static int sp_tapto_connectto_wifi_NOTMAL = 0xd0445;
        public static int sp_tethered_hotspot_notification_title_NORMAL = 0xd0460;
        public static int sp_tethered_notification_att_title_NORMAL = 0xd0418;
        public static int sp_tethered_notification_title_usb_only_NORMAL = 0xd01d0;
        public static int sp_tethered_notification_title_wifi_only_NORMAL = 0xd01d1;
        public static int sp_tethered_notification_title_wifi_usb_NORMAL = 0xd01d2;
        public static int sp_tethered_usb_hotspot_notification_title_NORMAL = 0xd0461;
        public static int sp_tethered_usb_notification_title_NORMAL = 0xd0462;
        public static int sp_time_display_mode = 0xd03db;
        public static int sp_title_sw_update_NORMAL = 0xd0136;
        public static int sp_touchto_config_NORMAL = 0xd045c;
        public static int sp_turn_off_airplane_mode_NORMAL = 0xd0037;
        public static int sp_turn_off_flight_mode_NORMAL = 0xd0035;
        public static int sp_turn_off_silent_mode_NORMAL = 0xd0033;
        public static int sp_turn_on_airplane_mode_NORMAL = 0xd0036;
        public static int sp_turn_on_flight_mode_NORMAL = 0xd0034;
        public static int sp_turn_on_silent_mode_NORMAL = 0xd0032;
        public static int sp_type_keyword_NORMAL = 0xd01dc;
        public static int sp_unknown_destination_address_SHORT = 0xd0347;
        public static int sp_usb_charger_title_NORMAL = 0xd01c5;
        public static int sp_usb_tethering_NORMAL = 0xd01c7;
        public static int sp_usb_tethering_title_NORMAL = 0xd01c1;
        public static int sp_usbtype_mtp_title_NORMAL = 0xd01c6;
        public static int sp_volume_media_description_NORMAL = 0xd032e;
        public static int sp_volume_popup_feedback_system_NORMAL = 0xd032d;
        public static int sp_vzw_network_avail_NORMAL = 0xd045b;
        public static int sp_warning_not_available_during_call_NORMAL = 0xd01e9;
        public static int sp_wifi_audio_noti_NORMAL = 0xd0459;
        public static int sp_wifi_connected_notification_message = 0xd0468;
        public static int sp_wifi_hotspot_maxClientReached_message_NORMAL = 0xd041a;
        public static int sp_wifi_hotspot_maxClientReached_title_NORMAL = 0xd0419;
        public static int sp_wifi_internet_unavailable_alert_NORMAL = 0xd0473;
        public static int sp_wifi_internet_unavailable_alert_for_uncheck_NORMAL = 0xd0472;
        public static int sp_wifi_ip_settings_duplicated_ssid_NORMAL = 0xd0424;
        public static int sp_wifi_ip_settings_invalid_password_NORMAL = 0xd0425;
        public static int sp_wifi_lge_eap_auth_timeout = 0xd0428;
        public static int sp_wifi_lge_eap_failure = 0xd0427;
        public static int sp_wifi_lge_eap_failure_with_error_code = 0xd0429;
        public static int sp_wifi_lge_eap_noti_other_available_sims = 0xd042a;
        public static int sp_wifi_lge_eap_success = 0xd0426;
        public static int sp_wifi_low_rssi_and_disconnect = 0xd0455;
        public static int sp_wifi_notification_toast_cmcc = 0xd047c;
        public static int sp_wifi_notify_connect_skt_NORMAL = 0xd041f;
        public static int sp_wifi_notify_disconnected_NORMAL = 0xd0420;
        public static int sp_wifi_notify_open_AP_connect_NORMAL = 0xd0421;
        public static int sp_wifi_notify_prohibit_connect_ap_NORMAL = 0xd0423;
        public static int sp_wifi_notify_wep_ap_connect_NORMAL = 0xd0422;
        public static int sp_wifi_scr_shr_warn_for_wifi_direct_NORMAL = 0xd0431;
        public static int sp_wifi_switch_to_mobile_title_NORMAL = 0xd0479;
        public static int sp_wifi_unavailable_keep_wifi_data_toast = 0xd0476;
        public static int sp_wifi_unavailable_no_mobile_network_NORMAL = 0xd047d;
        public static int sp_wifi_unavailable_use_mobile_data_message = 0xd0475;
        public static int sp_wifi_unavailable_use_mobile_data_toast = 0xd0474;
        public static int sp_wifi_vib_noti_NORMAL = 0xd045a;
        public static int sp_wifi_vzw_go_to_settings = 0xd0451;
        public static int sp_wifi_vzw_no_thanks = 0xd0452;
        public static int sp_wifi_vzw_no_wifi_internet_connection_message = 0xd044e;
        public static int sp_wifi_vzw_no_wifi_internet_connection_title = 0xd044d;
        public static int sp_wrong_password_NORMAL = 0xd01df;
        public static int spcExcessFail = 0xd039c;
        public static int spcExcessFailTitle = 0xd039b;
        public static int srlte_1x_call_message = 0xd0412;
        public static int srlte_1x_call_title = 0xd0411;
        public static int stkCcSsToDial = 0xd0047;
        public static int stkCcSsToSs = 0xd0049;
        public static int stkCcSsToUssd = 0xd0048;
        public static int stkCcUssdToDial = 0xd0044;
        public static int stkCcUssdToSs = 0xd0045;
        public static int stkCcUssdToUssd = 0xd0046;
        public static int storage_sd_card = 0xd034b;
        public static int storage_usb_storage = 0xd0321;
        public static int storage_usb_storage2 = 0xd0323;
        public static int storage_usb_storage3 = 0xd0324;
        public static int storage_usb_storage4 = 0xd0325;
        public static int storage_usb_storage5 = 0xd0326;
        public static int storage_usb_storage6 = 0xd0327;
        public static int tab_to_remove_usb_storage = 0xd0314;
        public static int talkback_off = 0xd040a;
        public static int tangible_device_config = 0xd000e;
        public static int tdd_nosvc_popup_title = 0xd03e0;
        public static int tethered_notification_message = 0xd02ff;
        public static int tethered_notification_summary_tmus = 0xd041e;
        public static int tethered_notification_title_2 = 0xd041c;
        public static int tethered_notification_title_msm8960 = 0xd041b;
        public static int tethered_notification_title_tmus = 0xd041d;
        public static int text_translate = 0xd030d;
        public static int title_data_usage_alert = 0xd0339;
        public static int title_data_usage_alert_LGU = 0xd0396;
        public static int unmount_usb_storage_before_removing_it = 0xd0319;
        public static int unregistered_sim = 0xd0361;
        public static int unsupportedMmiCode = 0xd0043;
        public static int unsupported_device = 0xd031c;
        public static int unsupported_device_msg = 0xd031b;
        public static int usb_device_connected = 0xd0317;
        public static int usb_mtp_notification_title = 0xd01ce;
        public static int usb_pc_charge_notification_id_title = 0xd01d8;
        public static int usb_pc_charge_notification_title = 0xd01d4;
        public static int usb_pc_mtp_notification_id_title = 0xd01d9;
        public static int usb_pc_mtp_notification_title = 0xd01d5;
        public static int usb_pc_notification_message = 0xd01d7;
        public static int usb_pc_ptp_notification_id_title = 0xd01da;
        public static int usb_pc_ptp_notification_title = 0xd01d6;
        public static int usb_ptp_notification_title = 0xd01cf;
        public static int usb_ptp_title = 0xd01ca;
        public static int usb_storage_can_be_removed_safely_now = 0xd0328;
        public static int usb_storage_connected = 0xd0313;
        public static int usb_storage_unexpectedly_removed = 0xd0318;
        public static int view_cover_cancel = 0xd035e;
        public static int volume_media_description = 0xd032f;
        public static int warning_battery_consumption = 0xd03c4;
        public static int warning_battery_consumption_description = 0xd03c8;
        public static int warning_battery_consumption_description_vzw = 0xd03ca;
        public static int warning_battery_consumption_ticker = 0xd03c5;
        public static int warning_message_cancel_manual_timezone_setting_popup = 0xd03a4;
        public static int warning_title_cancel_manual_timezone_setting_popup = 0xd03a3;
        public static int wcdma_connection_for_kt = 0xd0368;
        public static int wifi_auto_select_checkbox = 0xd046b;
        public static int wifi_auto_select_confirm_cancel = 0xd046d;
        public static int wifi_auto_select_confirm_msg = 0xd046a;
        public static int wifi_auto_select_confirm_ok = 0xd046c;
        public static int wifi_auto_select_confirm_title = 0xd0469;
        public static int wifi_off_data_connect = 0xd03e4;
        public static int wifi_off_data_disconnect = 0xd03e5;
        public static int wifi_off_data_message = 0xd03e6;
        public static int wifi_off_data_note = 0xd03e3;
        public static int wifi_p2p_connect_title = 0xd04fc;
        public static int wifi_p2p_connected = 0xd0453;
        public static int wifi_p2p_connection_failed_channel_limitation = 0xd044a;
        public static int wifi_p2p_device_info = 0xd04fd;
        public static int wifi_p2p_display_pin_text = 0xd04fe;
        public static int wifi_p2p_groupcreate_failed_channel_limitation = 0xd044f;
        public static int wifi_p2p_guest_title = 0xd04ff;
        public static int wifi_p2p_prevent_connect_when_BT_WiFi_connected = 0xd0454;
        public static int wifi_settings = 0xd0456;
        public static int wifi_tether_off_notification_message = 0xd046f;
        public static int wifi_tether_off_notification_title = 0xd046e;
	}

	public static final class layout {
        public static int airplanemode_do_not_show = 0x3001a;
        public static int alert_dialog_checkbox = 0x3001b;
        public static int alert_dialog_holo = 0x3001c;
        public static int alert_dialog_viewcase_shutdown = 0x3001e;
        public static int bubble_action = 0x3001f;
        public static int bubble_action_custom = 0x30020;
        public static int bubble_item = 0x30021;
        public static int dialog_c_1 = 0x30005;
        public static int dialog_c_10 = 0x3000b;
        public static int dialog_c_11 = 0x3000c;
        public static int dialog_c_12 = 0x3000d;
        public static int dialog_c_14 = 0x3000e;
        public static int dialog_c_15 = 0x30016;
        public static int dialog_c_19 = 0x3000f;
        public static int dialog_c_2 = 0x30006;
        public static int dialog_c_21 = 0x30010;
        public static int dialog_c_3 = 0x30012;
        public static int dialog_c_4 = 0x30007;
        public static int dialog_c_5 = 0x30008;
        public static int dialog_c_6 = 0x30013;
        public static int dialog_c_7 = 0x30014;
        public static int dialog_c_8 = 0x30009;
        public static int dialog_c_9 = 0x3000a;
        public static int dialog_c_frame = 0x30004;
        public static int dialog_c_frame2 = 0x30015;
        public static int dialog_init_guide = 0x30017;
        public static int dialog_t_2 = 0x30000;
        public static int dialog_t_3 = 0x30001;
        public static int dialog_t_6 = 0x30002;
        public static int dialog_t_7 = 0x30003;
        public static int dialog_t_9 = 0x30011;
        public static int disa_warning_banner = 0x30025;
        public static int keyguard_screen_half_wrong_password_dialog = 0x30026;
        public static int lgmdm_toast_layout = 0x30027;
        public static int locale_picker_item = 0x30028;
        public static int mobilehotspot_connected_notification = 0x30018;
        public static int nexti_keyguard_selector_view = 0x30029;
        public static int no_sim_dialog = 0x3002a;
        public static int password_dialog = 0x3002b;
        public static int power_layout_land = 0x3002c;
        public static int power_layout_portrait = 0x3002d;
        public static int preference_child_holo = 0x30033;
        public static int preference_dialog_edittext = 0x30034;
        public static int preference_holo = 0x30035;
        public static int preference_information_holo = 0x30036;
        public static int preference_widget_switch = 0x30037;
        public static int progress_dialog_holo = 0x30038;
        public static int resolve_list_item_lg = 0x30039;
        public static int resolver_list_lg = 0x3003a;
        public static int safevolume_toast = 0x3003c;
        public static int select_dialog_multichoice_holo = 0x3003f;
        public static int select_dialog_singlechoice_holo = 0x3002e;
        public static int simple_dropdown_hint = 0x30040;
        public static int sync_activity_too_many_deletes = 0x30041;
        public static int tab_indicator = 0x30042;
        public static int tab_indicator_holo = 0x30043;
        public static int touch_point_unlock_frame = 0x30045;
        public static int volume_adjust = 0x30046;
        public static int volume_adjust_item = 0x30047;
        public static int wifi_alert_dialog_checkbox = 0x30048;
        public static int wifi_p2p_dialog = 0x3004b;
        public static int wifi_p2p_dialog_row = 0x30049;
        public static int wifi_screen_intro_dialog = 0x3004a;
	}

	public static final class plurals {
        public static int sp_wifi_open_secured_available_detailed_NORMAL = 0x100002;
        public static int zen_mode_duration_hours = 0x100001;
        public static int zen_mode_duration_minutes = 0x100000;
	}

	public static final class raw {
        public static int circle_fade_fs = 0x90000;
        public static int circle_fade_vs = 0x90001;
        public static int mask_fade_fs = 0x90002;
        public static int mask_fade_vs = 0x90003;
        public static int simple_password_dictionary = 0x90004;
	}

	public static final class drawable {
        public static int btn_group_holo_dark = 0x000200f3;

        public static int btn_group_holo_light = 0x000200f4;

        public static int btn_group_normal_holo_dark = 0x000200f5;

        public static int btn_group_normal_holo_light = 0x000200f6;

        public static int btn_group_pressed_holo_dark = 0x000200f7;

        public static int btn_group_pressed_holo_light = 0x000200f8;

        public static int btn_keyboard_key = 0x000200ff;

        public static int btn_keyboard_key_dark_normal_holo = 0x00020100;

        public static int btn_keyboard_key_dark_normal_off_holo = 0x00020102;

        public static int btn_keyboard_key_dark_normal_on_holo = 0x00020103;

        public static int btn_keyboard_key_dark_pressed_holo = 0x00020104;

        public static int btn_keyboard_key_dark_pressed_off_holo = 0x00020105;

        public static int btn_keyboard_key_dark_pressed_on_holo = 0x00020106;

        public static int btn_keyboard_key_fulltrans = 0x00020107;

        public static int btn_keyboard_key_fulltrans_normal = 0x00020108;

        public static int btn_keyboard_key_fulltrans_normal_off = 0x00020109;

        public static int btn_keyboard_key_fulltrans_normal_on = 0x0002010a;

        public static int btn_keyboard_key_fulltrans_pressed = 0x0002010b;

        public static int btn_keyboard_key_fulltrans_pressed_off = 0x0002010c;

        public static int btn_keyboard_key_fulltrans_pressed_on = 0x0002010d;

        public static int btn_keyboard_key_ics = 0x0002010e;

        public static int btn_keyboard_key_light_normal_holo = 0x0002010f;

        public static int btn_keyboard_key_light_pressed_holo = 0x00020110;

        public static int btn_keyboard_key_normal = 0x00020111;

        public static int btn_keyboard_key_normal_off = 0x00020112;

        public static int btn_keyboard_key_normal_on = 0x00020113;

        public static int btn_keyboard_key_pressed = 0x00020114;

        public static int btn_keyboard_key_pressed_off = 0x00020115;

        public static int btn_keyboard_key_pressed_on = 0x00020116;

        public static int btn_keyboard_key_trans = 0x00020117;

        public static int btn_keyboard_key_trans_normal = 0x00020118;

        public static int btn_keyboard_key_trans_normal_off = 0x00020119;

        public static int btn_keyboard_key_trans_normal_on = 0x0002011a;

        public static int btn_keyboard_key_trans_pressed = 0x0002011b;

        public static int btn_keyboard_key_trans_pressed_off = 0x0002011c;

        public static int btn_keyboard_key_trans_pressed_on = 0x0002011d;

        public static int btn_keyboard_key_trans_selected = 0x0002011e;

        public static int btn_lock_back = 0x0002011f;

        public static int btn_lock_back_normal = 0x00020120;

        public static int btn_lock_back_pressed = 0x00020121;

        public static int btn_lock_normal = 0x00020122;

        public static int btn_mascotvoice_nexti = 0x00020123;

        public static int btn_media_player = 0x00020124;

        public static int btn_media_player_disabled = 0x00020125;

        public static int btn_media_player_disabled_selected = 0x00020126;

        public static int btn_media_player_pressed = 0x00020127;

        public static int btn_media_player_selected = 0x00020128;

        public static int btn_minus = 0x00020129;

        public static int btn_minus_default = 0x0002012a;

        public static int btn_minus_disable = 0x0002012b;

        public static int btn_minus_disable_focused = 0x0002012c;

        public static int btn_minus_pressed = 0x0002012d;

        public static int btn_minus_selected = 0x0002012e;

        public static int btn_plus = 0x00020130;

        public static int btn_plus_default = 0x00020131;

        public static int btn_plus_disable = 0x00020132;

        public static int btn_plus_disable_focused = 0x00020133;

        public static int btn_plus_pressed = 0x00020134;

        public static int btn_plus_selected = 0x00020135;

        public static int btn_radio = 0x00020136;

        public static int btn_radio_holo_dark = 0x00020137;

        public static int btn_radio_holo_light = 0x00020101;

        public static int btn_radio_label_background = 0x00020138;

        public static int btn_radio_off = 0x0002013a;

        public static int btn_radio_off_disabled_focused_holo_dark = 0x0002013b;

        public static int btn_radio_off_disabled_focused_holo_light = 0x0002013c;

        public static int btn_radio_off_disabled_holo_dark = 0x0002013d;

        public static int btn_radio_off_disabled_holo_light = 0x0002013e;

        public static int btn_radio_off_focused_holo_dark = 0x0002013f;

        public static int btn_radio_off_focused_holo_light = 0x00020140;

        public static int btn_radio_off_holo = 0x00020141;

        public static int btn_radio_off_holo_dark = 0x00020142;

        public static int btn_radio_off_holo_light = 0x00020143;

        public static int btn_radio_off_pressed = 0x00020144;

        public static int btn_radio_off_pressed_holo_dark = 0x00020145;

        public static int btn_radio_off_pressed_holo_light = 0x00020146;

        public static int btn_radio_off_selected = 0x00020147;

        public static int btn_radio_on = 0x00020148;

        public static int btn_radio_on_disabled_focused_holo_dark = 0x00020149;

        public static int btn_radio_on_disabled_focused_holo_light = 0x0002014a;

        public static int btn_radio_on_disabled_holo_dark = 0x0002014b;

        public static int btn_radio_on_disabled_holo_light = 0x0002014c;

        public static int btn_radio_on_focused_holo_dark = 0x0002014d;

        public static int btn_radio_on_focused_holo_light = 0x0002014e;

        public static int btn_radio_on_holo = 0x0002014f;

        public static int btn_radio_on_holo_dark = 0x00020150;

        public static int btn_radio_on_holo_light = 0x00020151;

        public static int btn_radio_on_pressed = 0x00020152;

        public static int btn_radio_on_pressed_holo_dark = 0x00020153;

        public static int btn_radio_on_pressed_holo_light = 0x00020154;

        public static int btn_radio_on_selected = 0x00020155;

        public static int btn_rating_star_off_disabled_focused_holo_dark = 0x00020176;

        public static int btn_rating_star_off_disabled_focused_holo_light = 0x00020177;

        public static int btn_rating_star_off_disabled_holo_dark = 0x00020178;

        public static int btn_rating_star_off_disabled_holo_light = 0x00020179;

        public static int btn_rating_star_off_focused_holo_dark = 0x0002017a;

        public static int btn_rating_star_off_focused_holo_light = 0x0002017b;

        public static int btn_rating_star_off_normal = 0x0002017d;

        public static int btn_rating_star_off_normal_holo_dark = 0x0002017e;

        public static int btn_rating_star_off_normal_holo_light = 0x0002017f;

        public static int btn_rating_star_off_pressed = 0x00020180;

        public static int btn_rating_star_off_pressed_holo_dark = 0x00020181;

        public static int btn_rating_star_off_pressed_holo_light = 0x00020182;

        public static int btn_rating_star_off_selected = 0x00020183;

        public static int btn_rating_star_on_disabled_focused_holo_dark = 0x00020184;

        public static int btn_rating_star_on_disabled_focused_holo_light = 0x00020185;

        public static int btn_rating_star_on_disabled_holo_dark = 0x00020186;

        public static int btn_rating_star_on_disabled_holo_light = 0x00020187;

        public static int btn_rating_star_on_focused_holo_dark = 0x00020188;

        public static int btn_rating_star_on_focused_holo_light = 0x00020189;

        public static int btn_rating_star_on_normal = 0x0002018b;

        public static int btn_rating_star_on_normal_holo_dark = 0x0002018c;

        public static int btn_rating_star_on_normal_holo_light = 0x0002018d;

        public static int btn_rating_star_on_pressed = 0x0002018e;

        public static int btn_rating_star_on_pressed_holo_dark = 0x0002018f;

        public static int btn_rating_star_on_pressed_holo_light = 0x00020190;

        public static int btn_rating_star_on_selected = 0x00020191;

        public static int btn_search_dialog = 0x00020192;

        public static int btn_search_dialog_default = 0x00020193;

        public static int btn_search_dialog_pressed = 0x00020194;

        public static int btn_search_dialog_selected = 0x00020195;

        public static int btn_search_dialog_voice = 0x00020196;

        public static int btn_search_dialog_voice_default = 0x00020197;

        public static int btn_search_dialog_voice_pressed = 0x00020198;

        public static int btn_search_dialog_voice_selected = 0x00020199;

        public static int btn_square_overlay = 0x0002019a;

        public static int btn_square_overlay_disabled = 0x0002019b;

        public static int btn_square_overlay_disabled_focused = 0x0002019c;

        public static int btn_square_overlay_normal = 0x0002019d;

        public static int btn_square_overlay_pressed = 0x0002019e;

        public static int btn_square_overlay_selected = 0x0002019f;

        public static int btn_star = 0x000201a0;

        public static int btn_star_big_off = 0x000201a1;

        public static int btn_star_big_off_disable = 0x000201a2;

        public static int btn_star_big_off_disable_focused = 0x000201a3;

        public static int btn_star_big_off_pressed = 0x000201a4;

        public static int btn_star_big_off_selected = 0x000201a5;

        public static int btn_star_big_on = 0x000201a6;

        public static int btn_star_big_on_disable = 0x000201a7;

        public static int btn_star_big_on_disable_focused = 0x000201a8;

        public static int btn_star_big_on_pressed = 0x000201a9;

        public static int btn_star_big_on_selected = 0x000201aa;

        public static int btn_star_holo_dark = 0x000201ab;

        public static int btn_star_holo_light = 0x000201ac;

        public static int btn_star_label_background = 0x000201ad;

        public static int btn_star_off_disabled_focused_holo_dark = 0x000201af;

        public static int btn_star_off_disabled_focused_holo_light = 0x000201b0;

        public static int btn_star_off_disabled_holo_dark = 0x000201b1;

        public static int btn_star_off_disabled_holo_light = 0x000201b2;

        public static int btn_star_off_focused_holo_dark = 0x000201b3;

        public static int btn_star_off_focused_holo_light = 0x000201b4;

        public static int btn_star_off_normal_holo_dark = 0x000201b5;

        public static int btn_star_off_normal_holo_light = 0x000201b6;

        public static int btn_star_off_pressed_holo_dark = 0x000201b7;

        public static int btn_star_off_pressed_holo_light = 0x000201b8;

        public static int btn_star_on_disabled_focused_holo_dark = 0x000201b9;

        public static int btn_star_on_disabled_focused_holo_light = 0x000201ba;

        public static int btn_star_on_disabled_holo_dark = 0x000201bb;

        public static int btn_star_on_disabled_holo_light = 0x000201bc;

        public static int btn_star_on_focused_holo_dark = 0x000201bd;

        public static int btn_star_on_focused_holo_light = 0x000201be;

        public static int btn_star_on_normal_holo_dark = 0x000201bf;

        public static int btn_star_on_normal_holo_light = 0x000201c0;

        public static int btn_star_on_pressed_holo_dark = 0x000201c1;

        public static int btn_star_on_pressed_holo_light = 0x000201c2;

        public static int btn_toggle = 0x000201e1;

        public static int btn_toggle_bg = 0x000201e2;

        public static int btn_toggle_holo_dark = 0x000201e3;

        public static int btn_toggle_holo_light = 0x000201e4;

        public static int btn_toggle_off = 0x000201e5;

        public static int btn_toggle_off_disabled_focused_holo_dark = 0x000201e6;

        public static int btn_toggle_off_disabled_focused_holo_light = 0x000201e7;

        public static int btn_toggle_off_disabled_holo_dark = 0x000201e8;

        public static int btn_toggle_off_disabled_holo_light = 0x000201e9;

        public static int btn_toggle_off_focused_holo_dark = 0x000201ea;

        public static int btn_toggle_off_focused_holo_light = 0x000201eb;

        public static int btn_toggle_off_normal_holo_dark = 0x000201ec;

        public static int btn_toggle_off_normal_holo_light = 0x000201ed;

        public static int btn_toggle_off_pressed_holo_dark = 0x000201ee;

        public static int btn_toggle_off_pressed_holo_light = 0x000201ef;

        public static int btn_toggle_on = 0x000201f0;

        public static int btn_toggle_on_disabled_focused_holo_dark = 0x000201f1;

        public static int btn_toggle_on_disabled_focused_holo_light = 0x000201f2;

        public static int btn_toggle_on_disabled_holo_dark = 0x000201f3;

        public static int btn_toggle_on_disabled_holo_light = 0x000201f4;

        public static int btn_toggle_on_focused_holo_dark = 0x000201f5;

        public static int btn_toggle_on_focused_holo_light = 0x000201f6;

        public static int btn_toggle_on_normal_holo_dark = 0x000201f7;

        public static int btn_toggle_on_normal_holo_light = 0x000201f8;

        public static int btn_toggle_on_pressed_holo_dark = 0x000201f9;

        public static int btn_toggle_on_pressed_holo_light = 0x000201fa;

        public static int btn_unlock_a = 0x000201fb;

        public static int btn_unlock_b = 0x000201fc;

        public static int btn_zoom_down = 0x000201fd;

        public static int btn_zoom_down_disabled = 0x000201fe;

        public static int btn_zoom_down_disabled_focused = 0x000201ff;

        public static int btn_zoom_down_normal = 0x00020200;

        public static int btn_zoom_down_pressed = 0x00020201;

        public static int btn_zoom_down_selected = 0x00020202;

        public static int btn_zoom_page = 0x00020203;

        public static int btn_zoom_page_normal = 0x00020204;

        public static int btn_zoom_page_press = 0x00020205;

        public static int btn_zoom_up = 0x00020206;

        public static int btn_zoom_up_disabled = 0x00020207;

        public static int btn_zoom_up_disabled_focused = 0x00020208;

        public static int btn_zoom_up_normal = 0x00020209;

        public static int btn_zoom_up_pressed = 0x0002020a;

        public static int btn_zoom_up_selected = 0x0002020b;

        public static int button_inset = 0x0002020c;

        public static int button_onoff_indicator_off = 0x0002020d;

        public static int button_onoff_indicator_on = 0x0002020e;

        public static int cab_background_bottom_holo_dark = 0x0002020f;

        public static int cab_background_bottom_holo_light = 0x00020210;

        public static int cab_background_top_holo_dark = 0x00020211;

        public static int cab_background_top_holo_light = 0x00020212;

        public static int cab_top_pressed_holo_light = 0x00020216;

        public static int call_contact = 0x00020217;

        public static int checkbox_off_background = 0x00020218;

        public static int checkbox_on_background = 0x00020219;

        public static int clock_dial = 0x0002021a;

        public static int clock_hand_hour = 0x0002021b;

        public static int clock_hand_minute = 0x0002021c;

        public static int code_lock_bottom = 0x0002021d;

        public static int code_lock_left = 0x0002021e;

        public static int code_lock_top = 0x0002021f;

        public static int combobox_disabled = 0x00020220;

        public static int combobox_nohighlight = 0x00020221;

        public static int compass_arrow = 0x00020222;

        public static int compass_base = 0x00020223;

        public static int contact_header_bg = 0x00020224;

        public static int create_contact = 0x00020225;

        public static int dark_header = 0x00020226;

        public static int dark_header_dither = 0x00020227;

        public static int day_picker_week_view_dayline_holo = 0x00020228;

        public static int default_wallpaper = 0x00020229;

        public static int default_wallpaper_cellcom = 0x0002022a;

        public static int default_wallpaper_cspire = 0x0002022b;

        public static int default_wallpaper_kddi_aqua = 0x0002022c;

        public static int default_wallpaper_kddi_black = 0x0002022d;

        public static int default_wallpaper_kddi_blue = 0x0002022f;

        public static int default_wallpaper_kddi_pink = 0x00020230;

        public static int default_wallpaper_kddi_pinkgold = 0x00020231;

        public static int default_wallpaper_kddi_white = 0x00020232;

        public static int default_wallpaper_nepa = 0x00020233;

        public static int dialog_bottom_holo_dark = 0x0002023c;

        public static int dialog_bottom_holo_light = 0x0002023e;

        public static int dialog_btn_bar_bg = 0x00020240;

        public static int dialog_btn_bar_divider_holo_light = 0x00020241;

        public static int dialog_divider_horizontal_holo_dark = 0x00020242;

        public static int dialog_divider_horizontal_holo_light = 0x00020243;

        public static int dialog_divider_horizontal_light = 0x00020244;

        public static int dialog_frame = 0x0002080b;

        public static int dialog_full_holo_dark = 0x00020245;

        public static int dialog_full_holo_light = 0x00020246;

        public static int dialog_holo_dark_frame = 0x00020812;

        public static int dialog_holo_light_frame = 0x00020813;

        public static int dialog_ic_close_focused_holo_dark = 0x00020248;

        public static int dialog_ic_close_focused_holo_light = 0x00020249;

        public static int dialog_ic_close_normal_holo_dark = 0x0002024a;

        public static int dialog_ic_close_normal_holo_light = 0x0002024b;

        public static int dialog_ic_close_pressed_holo_dark = 0x0002024c;

        public static int dialog_ic_close_pressed_holo_light = 0x0002024d;

        public static int dialog_middle_holo = 0x0002024e;

        public static int dialog_middle_holo_dark = 0x0002024f;

        public static int dialog_middle_holo_light = 0x00020250;

        public static int dialog_top_holo_dark = 0x00020251;

        public static int dialog_top_holo_light = 0x00020252;

        public static int divider_horizontal_bright = 0x00020253;

        public static int divider_horizontal_bright_opaque = 0x00020254;

        public static int divider_horizontal_dark = 0x00020255;

        public static int divider_horizontal_dark_opaque = 0x00020256;

        public static int divider_horizontal_dim_dark = 0x00020257;

        public static int divider_horizontal_holo_dark = 0x00020258;

        public static int divider_horizontal_holo_light = 0x00020259;

        public static int divider_horizontal_textfield = 0x0002025a;

        public static int divider_strong_holo = 0x0002025b;

        public static int divider_vertical_bright = 0x0002025c;

        public static int divider_vertical_bright_opaque = 0x0002025d;

        public static int divider_vertical_dark = 0x0002025e;

        public static int divider_vertical_dark_opaque = 0x0002025f;

        public static int divider_vertical_holo_dark = 0x00020260;

        public static int divider_vertical_holo_light = 0x00020261;

        public static int dropdown_disabled_focused_holo_dark = 0x00020263;

        public static int dropdown_disabled_focused_holo_light = 0x00020264;

        public static int dropdown_disabled_holo_dark = 0x00020265;

        public static int dropdown_disabled_holo_light = 0x00020266;

        public static int dropdown_focused_holo_dark = 0x00020267;

        public static int dropdown_focused_holo_light = 0x00020268;

        public static int dropdown_ic_arrow_disabled_focused_holo_dark = 0x0002026a;

        public static int dropdown_ic_arrow_disabled_focused_holo_light = 0x0002026c;

        public static int dropdown_ic_arrow_disabled_holo_dark = 0x0002026d;

        public static int dropdown_ic_arrow_disabled_holo_light = 0x0002026e;

        public static int dropdown_ic_arrow_focused_holo_dark = 0x0002026f;

        public static int dropdown_ic_arrow_focused_holo_light = 0x00020270;

        public static int dropdown_ic_arrow_normal_holo_dark = 0x00020271;

        public static int dropdown_ic_arrow_normal_holo_light = 0x00020272;

        public static int dropdown_ic_arrow_pressed_holo_dark = 0x00020273;

        public static int dropdown_ic_arrow_pressed_holo_light = 0x00020274;

        public static int dropdown_normal_holo_dark = 0x00020275;

        public static int dropdown_normal_holo_light = 0x00020276;

        public static int dropdown_pressed_holo_dark = 0x00020277;

        public static int dropdown_pressed_holo_light = 0x00020278;

        public static int edit_query = 0x00020279;

        public static int edit_query_background = 0x0002027a;

        public static int edit_query_background_normal = 0x0002027b;

        public static int edit_query_background_pressed = 0x0002027c;

        public static int edit_query_background_selected = 0x0002027d;

        public static int edit_text = 0x0002027e;

        public static int edit_text_holo_dark = 0x0002027f;

        public static int edit_text_holo_light = 0x00020280;

        public static int editbox_background = 0x00020281;

        public static int editbox_background_focus_yellow = 0x00020282;

        public static int editbox_background_normal = 0x00020283;

        public static int editbox_dropdown_background = 0x00020284;

        public static int editbox_dropdown_background_dark = 0x00020285;

        public static int editbox_dropdown_dark_frame = 0x00020810;

        public static int editbox_dropdown_light_frame = 0x00020811;

        public static int emo_im_angel = 0x00020286;

        public static int emo_im_cool = 0x00020287;

        public static int emo_im_crying = 0x00020288;

        public static int emo_im_embarrassed = 0x00020289;

        public static int emo_im_foot_in_mouth = 0x0002028a;

        public static int emo_im_happy = 0x0002028b;

        public static int emo_im_kissing = 0x0002028c;

        public static int emo_im_laughing = 0x0002028d;

        public static int emo_im_lips_are_sealed = 0x0002028e;

        public static int emo_im_money_mouth = 0x0002028f;

        public static int emo_im_sad = 0x00020290;

        public static int emo_im_surprised = 0x00020291;

        public static int emo_im_tongue_sticking_out = 0x00020292;

        public static int emo_im_undecided = 0x00020293;

        public static int emo_im_winking = 0x00020294;

        public static int emo_im_wtf = 0x00020295;

        public static int emo_im_yelling = 0x00020296;

        public static int expander_close_holo_dark = 0x00020299;

        public static int expander_close_holo_light = 0x0002029a;

        public static int expander_group = 0x0002029d;

        public static int expander_group_holo_dark = 0x0002029e;

        public static int expander_group_holo_light = 0x0002029f;

        public static int expander_ic_maximized = 0x000202a0;

        public static int expander_ic_minimized = 0x000202a1;

        public static int expander_open_holo_dark = 0x000202a4;

        public static int expander_open_holo_light = 0x000202a5;

        public static int fastscroll_label_left_holo_dark = 0x000202a8;

        public static int fastscroll_label_left_holo_light = 0x000202a9;

        public static int fastscroll_label_right_holo_dark = 0x000202aa;

        public static int fastscroll_label_right_holo_light = 0x000202ab;

        public static int fastscroll_thumb_default_holo = 0x000202ac;

        public static int fastscroll_thumb_holo = 0x000202ad;

        public static int fastscroll_thumb_pressed_holo = 0x000202ae;

        public static int fastscroll_track_default_holo_dark = 0x000202af;

        public static int fastscroll_track_default_holo_light = 0x000202b0;

        public static int fastscroll_track_holo_dark = 0x000202b1;

        public static int fastscroll_track_holo_light = 0x000202b2;

        public static int fastscroll_track_pressed_holo_dark = 0x000202b3;

        public static int fastscroll_track_pressed_holo_light = 0x000202b4;

        public static int focused_application_background_static = 0x000202b5;

        public static int frame_gallery_thumb = 0x000202b6;

        public static int frame_gallery_thumb_normal = 0x000202b7;

        public static int frame_gallery_thumb_pressed = 0x000202b8;

        public static int frame_gallery_thumb_selected = 0x000202b9;

        public static int gallery_item_background = 0x000202ba;

        public static int gallery_selected_default = 0x000202bb;

        public static int gallery_selected_focused = 0x000202bc;

        public static int gallery_selected_pressed = 0x000202bd;

        public static int gallery_thumb = 0x000202be;

        public static int gallery_unselected_default = 0x000202bf;

        public static int gallery_unselected_pressed = 0x000202c0;

        public static int grid_selector_background = 0x000202c1;

        public static int grid_selector_background_focus = 0x000202c2;

        public static int grid_selector_background_pressed = 0x000202c3;

        public static int highlight_disabled = 0x000202c4;

        public static int highlight_pressed = 0x000202c5;

        public static int highlight_selected = 0x000202c6;

        public static int ic_ab_back_holo_dark = 0x000202c7;

        public static int ic_ab_back_holo_light = 0x000202c9;

        public static int ic_aggregated = 0x000202ce;

        public static int ic_audio_alarm = 0x000202cf;

        public static int ic_audio_alarm_mute = 0x000202d0;

        public static int ic_audio_bt = 0x000202d1;

        public static int ic_audio_bt_mute = 0x000202d2;

        public static int ic_audio_headset = 0x000202d3;

        public static int ic_audio_headset_mute = 0x000202d4;

        public static int ic_audio_media = 0x000202d5;

        public static int ic_audio_media_mute = 0x000202d6;

        public static int ic_audio_notification = 0x000202d7;

        public static int ic_audio_notification_mute = 0x000202d8;

        public static int ic_audio_phone = 0x000202d9;

        public static int ic_audio_ring_notif = 0x000202da;

        public static int ic_audio_ring_notif_mute = 0x000202db;

        public static int ic_audio_ring_notif_vibrate = 0x000202dc;

        public static int ic_audio_system = 0x000202de;

        public static int ic_audio_system_mute = 0x000202df;

        public static int ic_audio_vol = 0x000202e0;

        public static int ic_audio_vol_mute = 0x000202e1;
        public static int list_divider_holo_dark=0x020482;
        public static int list_divider_holo_light=0x020483;
        public static int list_divider_horizontal_holo_dark=0x020484;
        public static int list_focused_holo=0x020487;
        public static int list_highlight=0x020488;
        public static int list_highlight_active=0x020489;
        public static int list_highlight_inactive=0x02048a;
        public static int list_longpressed_holo=0x02048b;
        public static int list_pressed_holo_dark=0x02048c;
        public static int list_pressed_holo_light=0x02048d;
        public static int list_section_divider_holo_dark=0x02048e;
        public static int list_section_divider_holo_light=0x02048f;
        public static int list_section_header_holo_dark=0x020490;
        public static int list_section_header_holo_light=0x020491;
        public static int list_selected_background=0x020492;
        public static int list_selected_background_light=0x020493;
        public static int list_selected_holo_dark=0x020494;
        public static int list_selected_holo_light=0x020495;
        public static int list_selector_activated_holo_dark=0x020496;
        public static int list_selector_activated_holo_light=0x020497;
        public static int list_selector_background=0x020498;
        public static int list_selector_background_default=0x020499;
        public static int list_selector_background_default_light=0x02049a;
        public static int list_selector_background_disabled=0x02049b;
        public static int list_selector_background_disabled_light=0x02049c;
        public static int list_selector_background_focus=0x02049d;
        public static int list_selector_background_focused=0x02049e;
        public static int list_selector_background_focused_light=0x02049f;
        public static int list_selector_background_focused_selected=0x0204a0;
        public static int list_selector_background_light=0x0204a1;
        public static int list_selector_background_longpress=0x0204a2;
        public static int list_selector_background_longpress_light=0x0204a3;
        public static int list_selector_background_pressed=0x0204a4;
        public static int list_selector_background_pressed_light=0x0204a5;
        public static int list_selector_background_selected=0x0204a6;
        public static int list_selector_background_selected_light=0x0204a7;
        public static int list_selector_background_transition=0x0204a8;
        public static int list_selector_background_transition_holo_dark=0x0204a9;
        public static int list_selector_background_transition_holo_light=0x0204aa;
        public static int list_selector_background_transition_light=0x0204ab;
        public static int list_selector_disabled_holo_dark=0x0204ac;
        public static int list_selector_disabled_holo_light=0x0204ad;
        public static int list_selector_focused_holo_dark=0x0204ae;
        public static int list_selector_focused_holo_light=0x0204af;
        public static int list_selector_holo_dark=0x0204b0;
        public static int list_selector_holo_light=0x0203fe;
        public static int list_selector_multiselect_holo_dark=0x0204b1;
        public static int list_selector_multiselect_holo_light=0x0204b2;
        public static int list_selector_pressed_holo_dark=0x0204b3;
        public static int list_selector_pressed_holo_light=0x0204b4;
        public static int load_average_background=0x0204b5;
        public static int loading_tile=0x0204b6;
        public static int loading_tile_android=0x0204b7;
        public static int lockscreen_emergency_button=0x0204b8;
        public static int lockscreen_forgot_password_button=0x0204b9;
        public static int lockscreen_password_field_dark=0x0204ba;
        public static int lockscreen_popup_textbox1=0x0204bb;
        public static int lockscreen_wallpaper=0x0204bc;
        public static int lockscreen_wallpaper_land=0x0204bd;
        public static int maps_google_logo=0x0204be;
        public static int mask_fade_mask=0x0204bf;
        public static int media_button_background=0x0204c0;
        public static int menu_background=0x0204c1;
        public static int menu_background_fill_parent_width=0x0204c2;
        public static int menu_dropdown_panel_holo_dark=0x0204c3;
        public static int menu_dropdown_panel_holo_light=0x0204c4;
        public static int menu_frame=0x02080e;
        public static int menu_full_frame=0x02080f;
        public static int menu_hardkey_panel_holo_dark=0x0204c5;
        public static int menu_hardkey_panel_holo_light=0x0204c6;
        public static int menu_selector=0x0204c7;
        public static int menu_separator=0x0204c8;
        public static int menu_submenu_background=0x0204c9;
        public static int menuitem_background=0x0204ca;
        public static int menuitem_background_focus=0x0204cb;
        public static int menuitem_background_pressed=0x0204cc;
        public static int menuitem_background_solid=0x0204cd;
        public static int menuitem_background_solid_focused=0x0204ce;
        public static int menuitem_background_solid_pressed=0x0204cf;
        public static int menuitem_checkbox=0x0204d0;
        public static int menuitem_checkbox_on=0x0204d1;
        public static int minitab_lt=0x0204d2;
        public static int minitab_lt_focus=0x0204d3;
        public static int minitab_lt_press=0x0204d4;
        public static int minitab_lt_selected=0x0204d5;
        public static int minitab_lt_unselected=0x0204d6;
        public static int minitab_lt_unselected_press=0x0204d7;
        public static int no_sim_popup=0x0204d8;
        public static int no_sim_popup_internal_type=0x0204d9;
        public static int no_tile_128=0x0204da;
        public static int no_tile_256=0x0204db;
        public static int notify_panel_notification_icon_bg=0x0204dd;
        public static int notify_panel_notification_icon_bg_tile=0x0204de;
        public static int numberpicker_down_btn=0x0204df;
        public static int numberpicker_down_btn_holo_dark=0x0204e0;
        public static int numberpicker_down_btn_holo_light=0x0204e1;
        public static int numberpicker_down_disabled=0x0204e2;
        public static int numberpicker_down_disabled_focused=0x0204e3;
        public static int numberpicker_down_disabled_focused_holo_dark=0x0204e4;
        public static int numberpicker_down_disabled_focused_holo_light=0x0204e5;
        public static int numberpicker_down_disabled_holo_dark=0x0204e6;
        public static int numberpicker_down_disabled_holo_light=0x0204e7;
        public static int numberpicker_down_focused_holo_dark=0x0204e8;
        public static int numberpicker_down_focused_holo_light=0x0204e9;
        public static int numberpicker_down_longpressed_holo_dark=0x0204ea;
        public static int numberpicker_down_longpressed_holo_light=0x0204eb;
        public static int numberpicker_down_normal=0x0204ec;
        public static int numberpicker_down_normal_holo_dark=0x0204ed;
        public static int numberpicker_down_normal_holo_light=0x0204ee;
        public static int numberpicker_down_pressed=0x0204ef;
        public static int numberpicker_down_pressed_holo_dark=0x0204f0;
        public static int numberpicker_down_pressed_holo_light=0x0204f1;
        public static int numberpicker_down_selected=0x0204f2;
        public static int numberpicker_input=0x0204f3;
        public static int numberpicker_input_disabled=0x0204f4;
        public static int numberpicker_input_normal=0x0204f5;
        public static int numberpicker_input_pressed=0x0204f6;
        public static int numberpicker_input_selected=0x0204f7;
        public static int numberpicker_selection_divider=0x0204f8;
        public static int numberpicker_up_btn=0x0204f9;
        public static int numberpicker_up_btn_holo_dark=0x0204fa;
        public static int numberpicker_up_btn_holo_light=0x0204fb;
        public static int numberpicker_up_disabled=0x0204fc;
        public static int numberpicker_up_disabled_focused=0x0204fd;
        public static int numberpicker_up_disabled_focused_holo_dark=0x0204fe;
        public static int numberpicker_up_disabled_focused_holo_light=0x0204ff;
        public static int numberpicker_up_disabled_holo_dark=0x020500;
        public static int numberpicker_up_disabled_holo_light=0x020501;
        public static int numberpicker_up_focused_holo_dark=0x020502;
        public static int numberpicker_up_focused_holo_light=0x020503;
        public static int numberpicker_up_longpressed_holo_dark=0x020504;
        public static int numberpicker_up_longpressed_holo_light=0x020505;
        public static int numberpicker_up_normal=0x020506;
        public static int numberpicker_up_normal_holo_dark=0x020507;
        public static int numberpicker_up_normal_holo_light=0x020508;
        public static int numberpicker_up_pressed=0x020509;
        public static int numberpicker_up_pressed_holo_dark=0x02050a;
        public static int numberpicker_up_pressed_holo_light=0x02050b;
        public static int numberpicker_up_selected=0x02050c;
        public static int overscroll_edge=0x02050d;
        public static int overscroll_glow=0x02050e;
        public static int panel_background=0x02050f;
        public static int panel_bg_holo_dark=0x020510;
        public static int panel_bg_holo_light=0x020511;
        public static int panel_picture_frame_background=0x020512;
        public static int panel_picture_frame_bg_focus_blue=0x020513;
        public static int panel_picture_frame_bg_normal=0x020514;
        public static int panel_picture_frame_bg_pressed_blue=0x020515;
        public static int password_field_default=0x020516;
        public static int password_keyboard_background_holo=0x020517;
        public static int picture_emergency=0x020519;
        public static int picture_frame=0x02051a;
        public static int platlogo=0x02051b;
        public static int pointer_arrow=0x02051c;
        public static int pointer_arrow_icon=0x02051d;
        public static int pointer_spot_anchor=0x02051e;
        public static int pointer_spot_anchor_icon=0x02051f;
        public static int pointer_spot_hover=0x020520;
        public static int pointer_spot_hover_icon=0x020521;
        public static int pointer_spot_touch=0x020522;
        public static int pointer_spot_touch_icon=0x020523;
        public static int popup_bottom_bright=0x020525;
        public static int popup_bottom_dark=0x020526;
        public static int popup_bottom_medium=0x020527;
        public static int popup_center_bright=0x020529;
        public static int popup_center_dark=0x02052a;
        public static int popup_center_medium=0x02052b;
        public static int popup_full_bright=0x02052c;
        public static int popup_full_dark=0x02052d;
        public static int popup_inline_error=0x02052e;
        public static int popup_inline_error_above=0x02052f;
        public static int popup_inline_error_above_holo_dark=0x020530;
        public static int popup_inline_error_above_holo_light=0x020531;
        public static int popup_inline_error_holo_dark=0x020532;
        public static int popup_inline_error_holo_light=0x020533;
        public static int popup_top_bright=0x020534;
        public static int popup_top_dark=0x020535;
        public static int presence_audio_away=0x020537;
        public static int presence_audio_busy=0x020538;
        public static int presence_audio_online=0x020539;
        public static int presence_away=0x02053a;
        public static int presence_busy=0x02053b;
        public static int presence_invisible=0x02053c;
        public static int presence_offline=0x02053d;
        public static int presence_online=0x02053e;
        public static int presence_video_away=0x02053f;
        public static int presence_video_busy=0x020540;
        public static int presence_video_online=0x020541;
        public static int pressed_application_background_static=0x020542;
        public static int printing=0x020543;
        public static int progress_bg_holo_dark=0x020544;
        public static int progress_bg_holo_light=0x020545;
        public static int progress_horizontal=0x020546;
        public static int progress_horizontal_holo_dark=0x020547;
        public static int progress_horizontal_holo_light=0x020548;
        public static int progress_indeterminate_horizontal=0x020549;
        public static int progress_indeterminate_horizontal_holo=0x02054a;
        public static int progress_large=0x02054b;
        public static int progress_large_holo=0x02054c;
        public static int progress_large_white=0x02054e;
        public static int progress_medium=0x02054f;
        public static int progress_medium_holo=0x020550;
        public static int progress_medium_white=0x020552;
        public static int progress_primary_holo_dark=0x020553;
        public static int progress_primary_holo_light=0x020554;
        public static int progress_secondary_holo_dark=0x020555;
        public static int progress_secondary_holo_light=0x020556;
        public static int progress_small=0x020557;
        public static int progress_small_holo=0x020558;
        public static int progress_small_titlebar=0x02055a;
        public static int progress_small_white=0x02055b;
        public static int progressbar_indeterminate1=0x02055c;
        public static int progressbar_indeterminate2=0x02055d;
        public static int progressbar_indeterminate3=0x02055e;
        public static int progressbar_indeterminate_holo1=0x02055f;
        public static int progressbar_indeterminate_holo2=0x020560;
        public static int progressbar_indeterminate_holo3=0x020561;
        public static int progressbar_indeterminate_holo4=0x020562;
        public static int progressbar_indeterminate_holo5=0x020563;
        public static int progressbar_indeterminate_holo6=0x020564;
        public static int progressbar_indeterminate_holo7=0x020565;
        public static int progressbar_indeterminate_holo8=0x020566;
        public static int quickactions_arrowdown_left_holo_dark=0x020567;
        public static int quickactions_arrowdown_left_holo_light=0x020568;
        public static int quickactions_arrowdown_right_holo_dark=0x020569;
        public static int quickactions_arrowdown_right_holo_light=0x02056a;
        public static int quickactions_arrowup_left_holo_dark=0x02056b;
        public static int quickactions_arrowup_left_holo_light=0x02056c;
        public static int quickactions_arrowup_left_right_holo_dark=0x02056d;
        public static int quickactions_arrowup_right_holo_light=0x02056e;
        public static int quickcontact_badge_overlay_dark=0x02056f;
        public static int quickcontact_badge_overlay_light=0x020570;
        public static int quickcontact_badge_overlay_normal_dark=0x020571;
        public static int quickcontact_badge_overlay_normal_light=0x020572;
        public static int quickcontact_badge_overlay_pressed_dark=0x020573;
        public static int quickcontact_badge_overlay_pressed_light=0x020574;
        public static int radiobutton_off_background=0x020575;
        public static int radiobutton_on_background=0x020576;
        public static int rate_star_big_half=0x020577;
        public static int rate_star_big_half_holo_dark=0x020578;
        public static int rate_star_big_half_holo_light=0x020579;
        public static int rate_star_big_off=0x02057a;
        public static int rate_star_big_off_holo_dark=0x02057b;
        public static int rate_star_big_off_holo_light=0x02057c;
        public static int rate_star_big_on=0x02057d;
        public static int rate_star_big_on_holo_dark=0x02057e;
        public static int rate_star_big_on_holo_light=0x02057f;
        public static int rate_star_med_half=0x020580;
        public static int rate_star_med_half_holo_dark=0x020581;
        public static int rate_star_med_half_holo_light=0x020582;
        public static int rate_star_med_off=0x020583;
        public static int rate_star_med_off_holo_dark=0x020584;
        public static int rate_star_med_off_holo_light=0x020585;
        public static int rate_star_med_on=0x020586;
        public static int rate_star_med_on_holo_dark=0x020587;
        public static int rate_star_med_on_holo_light=0x020588;
        public static int rate_star_small_half=0x020589;
        public static int rate_star_small_half_holo_dark=0x02058a;
        public static int rate_star_small_half_holo_light=0x02058b;
        public static int rate_star_small_off=0x02058c;
        public static int rate_star_small_off_holo_dark=0x02058d;
        public static int rate_star_small_off_holo_light=0x02058e;
        public static int rate_star_small_on=0x02058f;
        public static int rate_star_small_on_holo_dark=0x020590;
        public static int rate_star_small_on_holo_light=0x020591;
        public static int ratingbar=0x020592;
        public static int ratingbar_full=0x020593;
        public static int ratingbar_full_empty=0x020595;
        public static int ratingbar_full_empty_holo_dark=0x020596;
        public static int ratingbar_full_empty_holo_light=0x020597;
        public static int ratingbar_full_filled=0x020599;
        public static int ratingbar_full_filled_holo_dark=0x02059a;
        public static int ratingbar_full_filled_holo_light=0x02059b;
        public static int ratingbar_full_holo_dark=0x02059f;
        public static int ratingbar_full_holo_light=0x0205a0;
        public static int ratingbar_holo_dark=0x0205a2;
        public static int ratingbar_holo_light=0x0205a3;
        public static int ratingbar_small=0x0205a4;
        public static int ratingbar_small_holo_dark=0x0205a5;
        public static int ratingbar_small_holo_light=0x0205a6;
        public static int recent_dialog_background=0x0205a7;
        public static int regulatory_mark=0x0206bb;
        public static int reticle=0x0205a9;
        public static int safe_mode_background=0x020806;
        public static int screen_background_dark=0x020802;
        public static int screen_background_dark_transparent=0x020807;
        public static int screen_background_holo_dark=0x020818;
        public static int screen_background_holo_light=0x020817;
        public static int screen_background_light=0x020801;
        public static int screen_background_light_transparent=0x020808;
        public static int screen_background_selector_dark=0x0205aa;
        public static int screen_background_selector_light=0x0205ab;
        public static int scrollbar_handle_accelerated_anim2=0x0205ac;
        public static int scrollbar_handle_holo_dark=0x0205ad;
        public static int scrollbar_handle_holo_light=0x0205b3;
        public static int scrollbar_handle_horizontal=0x0205b4;
        public static int scrollbar_handle_vertical=0x0205b8;
        public static int scrubber_control_disabled_holo=0x0205ba;
        public static int scrubber_control_focused_holo=0x0205bb;
        public static int scrubber_control_normal_holo=0x0205c3;
        public static int scrubber_control_pressed_holo=0x0205c8;
        public static int scrubber_control_selector_holo=0x0205c9;
        public static int scrubber_primary_disabled_holo=0x0205d0;
        public static int scrubber_primary_holo=0x0205d1;
        public static int scrubber_progress_horizontal_holo_dark=0x0205d3;
        public static int scrubber_progress_horizontal_holo_light=0x0205d4;
        public static int scrubber_secondary_holo=0x0205d6;
        public static int scrubber_track_holo_dark=0x0205d7;
        public static int scrubber_track_holo_light=0x0205d8;
        public static int search_bar_default_color=0x020805;
        public static int search_dropdown_background=0x0205da;
        public static int search_dropdown_dark=0x0205db;
        public static int search_dropdown_light=0x0205dc;
        public static int search_plate=0x0205dd;
        public static int search_plate_global=0x0205de;
        public static int search_spinner=0x0205df;
        public static int seek_thumb=0x0205e0;
        public static int seek_thumb_normal=0x0205e1;
        public static int seek_thumb_pressed=0x0205e2;
        public static int seek_thumb_selected=0x0205e3;
        public static int selected_day_background=0x020816;
        public static int settings_header=0x0205e4;
        public static int settings_header_raw=0x0205e5;
        public static int spinner_16_inner_holo=0x0205e6;
        public static int spinner_16_outer_holo=0x0205e7;
        public static int spinner_20_inner_holo=0x0205e8;
        public static int spinner_20_outer_holo=0x0205e9;
        public static int spinner_48_inner_holo=0x0205ea;
        public static int spinner_48_outer_holo=0x0205eb;
        public static int spinner_76_inner_holo=0x0205ec;
        public static int spinner_76_outer_holo=0x0205ed;
        public static int spinner_ab_default_holo_dark=0x0205ee;
        public static int spinner_ab_default_holo_light=0x0205ef;
        public static int spinner_ab_disabled_holo_dark=0x0205f0;
        public static int spinner_ab_disabled_holo_light=0x0205f1;
        public static int spinner_ab_focused_holo_dark=0x0205f2;
        public static int spinner_ab_focused_holo_light=0x0205f3;
        public static int spinner_ab_holo_dark=0x0205f4;
        public static int spinner_ab_holo_light=0x0205f5;
        public static int spinner_ab_pressed_holo_dark=0x0205f6;
        public static int spinner_ab_pressed_holo_light=0x0205f8;
        public static int spinner_background=0x0205fa;
        public static int spinner_background_holo_dark=0x0205fb;
        public static int spinner_background_holo_light=0x0205fc;
        public static int spinner_black_16=0x0205fd;
        public static int spinner_black_20=0x0205fe;
        public static int spinner_black_48=0x0205ff;
        public static int spinner_black_76=0x020600;
        public static int spinner_default_holo_dark=0x020602;
        public static int spinner_default_holo_light=0x020603;
        public static int spinner_disabled_holo_dark=0x020604;
        public static int spinner_disabled_holo_light=0x020605;
        public static int spinner_dropdown_background=0x020606;
        public static int spinner_dropdown_background_down=0x020607;
        public static int spinner_dropdown_background_up=0x020608;
        public static int spinner_focused_holo_dark=0x020609;
        public static int spinner_focused_holo_light=0x02060a;
        public static int spinner_normal=0x02060b;
        public static int spinner_press=0x02060c;
        public static int spinner_pressed_holo_dark=0x02060d;
        public static int spinner_pressed_holo_light=0x02060e;
        public static int spinner_select=0x02060f;
        public static int spinner_white_16=0x020610;
        public static int spinner_white_48=0x020611;
        public static int spinner_white_76=0x020612;
        public static int star_big_off=0x020613;
        public static int star_big_on=0x020614;
        public static int star_off=0x020615;
        public static int star_on=0x020616;
        public static int stat_alarm=0x020617;
        public static int stat_ecb_mode=0x020618;
        public static int stat_keep_screen_on=0x020619;
        public static int stat_notify_alarm=0x02061a;
        public static int stat_notify_backup=0x02061b;
        public static int stat_notify_calendar=0x02061c;
        public static int stat_notify_call_mute=0x02061d;
        public static int stat_notify_car_mode=0x02061e;
        public static int stat_notify_chat=0x02061f;
        public static int stat_notify_current_provider=0x020620;
        public static int stat_notify_device_access_location_found=0x020621;
        public static int stat_notify_device_access_location_searching=0x020622;
        public static int stat_notify_device_access_location_searching_anim=0x020623;
        public static int stat_notify_disabled=0x020624;
        public static int stat_notify_disk_full=0x020625;
        public static int stat_notify_email_generic=0x020626;
        public static int stat_notify_email_generic_failed=0x020627;
        public static int stat_notify_emergency_call=0x020628;
        public static int stat_notify_error=0x020629;
        public static int stat_notify_fmradio=0x02062a;
        public static int stat_notify_gmail=0x02062b;
        public static int stat_notify_illegality=0x02062c;
        public static int stat_notify_ime=0x02062d;
        public static int stat_notify_keyboard=0x02062e;
        public static int stat_notify_missed_call=0x02062f;
        public static int stat_notify_mms=0x020630;
        public static int stat_notify_mms_global=0x020631;
        public static int stat_notify_mms_kor=0x020632;
        public static int stat_notify_more=0x020633;
        public static int stat_notify_mouse=0x020634;
        public static int stat_notify_msg_ing=0x020635;
        public static int stat_notify_musicplayer=0x020636;
        public static int stat_notify_netwok_search=0x020637;
        public static int stat_notify_nfs_connected=0x020638;
        public static int stat_notify_nfs_disconnected=0x020639;
        public static int stat_notify_remote_unlock=0x02063a;
        public static int stat_notify_remotecall=0x02063b;
        public static int stat_notify_sdcard=0x02063c;
        public static int stat_notify_sdcard_prepare=0x02063d;
        public static int stat_notify_sdcard_usb=0x02063e;
        public static int stat_notify_sim=0x02063f;
        public static int stat_notify_sim_no=0x020640;
        public static int stat_notify_sim_provisioning=0x020641;
        public static int stat_notify_sim_toolkit=0x020642;
        public static int stat_notify_sim_unknown=0x020643;
        public static int stat_notify_sms_failed_global=0x020644;
        public static int stat_notify_sms_failed_kor=0x020645;
        public static int stat_notify_sms_global=0x020646;
        public static int stat_notify_sms_kor=0x020647;
        public static int stat_notify_sync=0x020648;
        public static int stat_notify_sync_anim0=0x020649;
        public static int stat_notify_sync_error=0x02064a;
        public static int stat_notify_sync_noanim=0x020809;
        public static int stat_notify_tagplus_car_mode=0x02064b;
        public static int stat_notify_tagplus_office_mode=0x02064c;
        public static int stat_notify_tagplus_sleep_mode=0x02064d;
        public static int stat_notify_tagplus_user_mode=0x02064e;
        public static int stat_notify_usb_storage=0x02064f;
        public static int stat_notify_usb_storage_remove_error=0x00020650;
        public static int stat_notify_voicemail=0x00020651;
        public static int stat_notify_vzw_ap=0x00020652;
        public static int stat_notify_wifi_connected=0x00020653;
        public static int stat_notify_wifi_in_range=0x00020654;
        public static int stat_notify_wifi_in_range_fully=0x00020655;
        public static int stat_notify_wifi_in_range_new=0x00020656;
        public static int stat_notify_wifi_no_aps=0x00020657;
        public static int stat_notify_wifi_no_connected=0x00020658;
        public static int stat_notify_wifi_off=0x00020659;
        public static int stat_set_timer=0x0002065a;
        public static int stat_sys_adb=0x0002065b;
        public static int stat_sys_battery=0x0002065c;
        public static int stat_sys_battery_0=0x0002065d;
        public static int stat_sys_battery_10=0x0002065e;
        public static int stat_sys_battery_100=0x0002065f;
        public static int stat_sys_battery_15=0x00020660;
        public static int stat_sys_battery_20=0x00020661;
        public static int stat_sys_battery_28=0x00020662;
        public static int stat_sys_battery_40=0x00020663;
        public static int stat_sys_battery_43=0x00020664;
        public static int stat_sys_battery_57=0x00020665;
        public static int stat_sys_battery_60=0x00020666;
        public static int stat_sys_battery_71=0x00020667;
        public static int stat_sys_battery_80=0x00020668;
        public static int stat_sys_battery_85=0x00020669;
        public static int stat_sys_battery_charge=0x0002066a;
        public static int stat_sys_battery_charge_anim0=0x0002066b;
        public static int stat_sys_battery_charge_anim1=0x0002066c;
        public static int stat_sys_battery_charge_anim100=0x0002066d;
        public static int stat_sys_battery_charge_anim15=0x0002066e;
        public static int stat_sys_battery_charge_anim2=0x0002066f;
        public static int stat_sys_battery_charge_anim28=0x00020670;
        public static int stat_sys_battery_charge_anim3=0x00020671;
        public static int stat_sys_battery_charge_anim4=0x00020672;
        public static int stat_sys_battery_charge_anim43=0x00020673;
        public static int stat_sys_battery_charge_anim5=0x00020674;
        public static int stat_sys_battery_charge_anim57=0x00020675;
        public static int stat_sys_battery_charge_anim71=0x00020676;
        public static int stat_sys_battery_charge_anim85=0x00020677;
        public static int stat_sys_battery_spill=0x00020678;
        public static int stat_sys_battery_unknown=0x00020679;
        public static int stat_sys_bluetooth_wifi_phone_call=0x0002067a;
        public static int stat_sys_contents_over=0x0002067b;
        public static int stat_sys_data_bluetooth=0x0002067c;
        public static int stat_sys_data_bluetooth_connected=0x0002067d;
        public static int stat_sys_data_usb=0x0002067e;
        public static int stat_sys_device_access_location_found=0x00020702;
        public static int stat_sys_device_access_location_searching=0x00020703;
        public static int stat_sys_download=0x00020594;
        public static int stat_sys_download_anim0=0x0002067f;
        public static int stat_sys_download_anim1=0x00020680;
        public static int stat_sys_download_anim2=0x00020681;
        public static int stat_sys_download_anim3=0x00020682;
        public static int stat_sys_download_anim4=0x00020683;
        public static int stat_sys_download_anim5=0x00020684;
        public static int stat_sys_download_complete=0x00020685;
        public static int stat_sys_download_complete2=0x00020686;
        public static int stat_sys_download_done=0x0002059d;
        public static int stat_sys_download_done_static=0x0002059e;
        public static int stat_sys_fota=0x00020687;
        public static int stat_sys_hd_voice_skt=0x00020688;
        public static int stat_sys_headset=0x00020689;
        public static int stat_sys_hotspot_off=0x0002068a;
        public static int stat_sys_memo=0x0002068b;
        public static int stat_sys_nfc=0x0002068c;
        public static int stat_sys_nfc_p2p=0x0002068d;
        public static int stat_sys_no_sim=0x0002068e;
        public static int stat_sys_notify_app_manager=0x0002068f;
        public static int stat_sys_notify_vvm=0x00020690;
        public static int stat_sys_notify_wificast=0x00020691;
        public static int stat_sys_over_contents=0x00020692;
        public static int stat_sys_phone_bluetooth_vt=0x00020693;
        public static int stat_sys_phone_call=0x000205ae;
        public static int stat_sys_phone_call_blooth_hd=0x000205af;
        public static int stat_sys_phone_call_bluetooth=0x000205b0;
        public static int stat_sys_phone_call_forward=0x000205b1;
        public static int stat_sys_phone_call_forward_hd=0x000205b2;
        public static int stat_sys_phone_call_forward_sub1=0x00020694;
        public static int stat_sys_phone_call_forward_sub2=0x00020695;
        public static int stat_sys_phone_call_hd=0x000205b5;
        public static int stat_sys_phone_call_hlold_hd=0x000205b6;
        public static int stat_sys_phone_call_on_hold=0x000205b7;
        public static int stat_sys_phone_voip=0x00020696;
        public static int stat_sys_phone_vt=0x00020697;
        public static int stat_sys_phone_vt_disable=0x00020698;
        public static int stat_sys_phone_vt_enable=0x00020699;
        public static int stat_sys_power_save_on=0x0002069a;
        public static int stat_sys_power_save_standby=0x0002069b;
        public static int stat_sys_r_signal_0_cdma=0x0002069c;
        public static int stat_sys_r_signal_1_cdma=0x0002069d;
        public static int stat_sys_r_signal_2_cdma=0x0002069e;
        public static int stat_sys_r_signal_3_cdma=0x0002069f;
        public static int stat_sys_r_signal_4_cdma=0x000206a0;
        public static int stat_sys_ra_signal_0_cdma=0x000206a3;
        public static int stat_sys_ra_signal_1_cdma=0x000206a4;
        public static int stat_sys_ra_signal_2_cdma=0x000206a5;
        public static int stat_sys_ra_signal_3_cdma=0x000206a6;
        public static int stat_sys_ra_signal_4_cdma=0x000206a7;
        public static int stat_sys_ringer_silent=0x000206a8;
        public static int stat_sys_ringer_vibrate=0x000206a9;
        public static int stat_sys_roaming_cdma_0=0x000206aa;
        public static int stat_sys_secure=0x000206ab;
        public static int stat_sys_share_geine=0x000206ac;
        public static int stat_sys_signal_0_cdma=0x000206ad;
        public static int stat_sys_signal_1_cdma=0x000206b0;
        public static int stat_sys_signal_2_cdma=0x000206b1;
        public static int stat_sys_signal_3_cdma=0x000206b2;
        public static int stat_sys_signal_4_cdma=0x000206b3;
        public static int stat_sys_signal_evdo_0=0x000206b4;
        public static int stat_sys_signal_evdo_1=0x000206b5;
        public static int stat_sys_signal_evdo_2=0x000206b6;
        public static int stat_sys_signal_evdo_3=0x000206b7;
        public static int stat_sys_signal_evdo_4=0x000206b8;
        public static int stat_sys_smartshare=0x000206b9;
        public static int stat_sys_smartshare_playing=0x000206bc;
        public static int stat_sys_socialp=0x000206bd;
        public static int stat_sys_socialp_pending=0x000206be;
        public static int stat_sys_socialp_retry=0x000206bf;
        public static int stat_sys_speakerphone=0x000206c0;
        public static int stat_sys_sync=0x000206c1;
        public static int stat_sys_sync_error=0x000206c2;
        public static int stat_sys_tether_bluetooth=0x000206c3;
        public static int stat_sys_tether_general=0x000206c4;
        public static int stat_sys_tether_general_0=0x000206c5;
        public static int stat_sys_tether_general_1=0x000206c6;
        public static int stat_sys_tether_general_2=0x000206c7;
        public static int stat_sys_tether_general_3=0x000206c8;
        public static int stat_sys_tether_general_4=0x000206c9;
        public static int stat_sys_tether_general_5=0x000206ca;
        public static int stat_sys_tether_general_6=0x000206cb;
        public static int stat_sys_tether_general_7=0x000206cc;
        public static int stat_sys_tether_general_8=0x000206cd;
        public static int stat_sys_tether_usb=0x000206ce;
        public static int stat_sys_tether_vzw_connection0=0x000207e4;
        public static int stat_sys_tether_vzw_connection1=0x000207e5;
        public static int stat_sys_tether_vzw_connection10=0x000207ee;
        public static int stat_sys_tether_vzw_connection2=0x000207e6;
        public static int stat_sys_tether_vzw_connection3=0x000207e7;
        public static int stat_sys_tether_vzw_connection4=0x000207e8;
        public static int stat_sys_tether_vzw_connection5=0x000207e9;
        public static int stat_sys_tether_vzw_connection6=0x000207ea;
        public static int stat_sys_tether_vzw_connection7=0x000207eb;
        public static int stat_sys_tether_vzw_connection8=0x000207ec;
        public static int stat_sys_tether_vzw_connection9=0x000207ed;
        public static int stat_sys_tether_vzw_pause=0x000207ef;
        public static int stat_sys_tether_wifi=0x000206cf;
        public static int stat_sys_throttled=0x000206d0;
        public static int stat_sys_tty_mode=0x000206d1;
        public static int stat_sys_upload=0x000206d2;
        public static int stat_sys_upload_anim0=0x000206d3;
        public static int stat_sys_upload_anim1=0x000206d4;
        public static int stat_sys_upload_anim2=0x000206d5;
        public static int stat_sys_upload_anim3=0x000206d6;
        public static int stat_sys_upload_anim4=0x000206d7;
        public static int stat_sys_upload_anim5=0x000206d8;
        public static int stat_sys_upload_complete=0x000206d9;
        public static int stat_sys_upload_done=0x0002080a;
        public static int stat_sys_volte_eu_ca=0x00020706;
        public static int stat_sys_volte_hk_sg=0x00020705;
        public static int stat_sys_volte_kt=0x00020701;
        public static int stat_sys_volte_lgu=0x000205f7;
        public static int stat_sys_volte_skt=0x00020700;
        public static int stat_sys_volte_unavailable_lgu=0x000205f9;
        public static int stat_sys_vp_phone_call=0x000206dc;
        public static int stat_sys_vp_phone_call_bluetooth=0x000206dd;
        public static int stat_sys_vp_phone_call_bluetooth_ciphering_off=0x000206de;
        public static int stat_sys_vp_phone_call_bluetooth_ciphering_on=0x000206df;
        public static int stat_sys_vp_phone_call_ciphering_off=0x000206e0;
        public static int stat_sys_vp_phone_call_on_hold=0x000206e1;
        public static int stat_sys_vp_phone_call_on_hold_ciphering_off=0x000206e2;
        public static int stat_sys_warning=0x00020601;
        public static int stat_sys_wifi_phone_call=0x000206e3;
        public static int stat_sys_wifi_phone_call_enable=0x000206e4;
        public static int stat_sys_wifi_sharing_0=0x000206e5;
        public static int stat_sys_wifi_sharing_1=0x000206e6;
        public static int stat_sys_wifi_sharing_2=0x000206e7;
        public static int stat_sys_wifi_sharing_3=0x000206e8;
        public static int stat_sys_wifi_sharing_4=0x000206e9;
        public static int stat_sys_wifi_sharing_5=0x000206ea;
        public static int stat_sys_wifi_sharing_6=0x000206eb;
        public static int stat_sys_wifi_sharing_7=0x000206ec;
        public static int stat_sys_wifi_sharing_8=0x000206ed;
        public static int stat_sys_wifidirect=0x000206ee;
        public static int status_bar_background=0x000206ef;
        public static int status_bar_closed_default_background=0x00020803;
        public static int status_bar_header_background=0x000206f0;
        public static int status_bar_item_app_background=0x000206f1;
        public static int status_bar_item_app_background_normal=0x000206f2;
        public static int status_bar_item_background=0x000206f3;
        public static int status_bar_item_background_focus=0x000206f4;
        public static int status_bar_item_background_normal=0x000206f5;
        public static int status_bar_item_background_pressed=0x000206f6;
        public static int status_bar_opened_default_background=0x00020804;
        public static int statusbar_background=0x000206f7;
        public static int submenu_arrow=0x000206f8;
        public static int submenu_arrow_nofocus=0x000206f9;
        public static int switch_bg_activated_disabled_holo_dark=0x000206fa;
        public static int switch_bg_activated_disabled_holo_light=0x000206fb;
        public static int switch_bg_activated_disabled_holo_light_latin=0x000206fc;
        public static int switch_bg_activated_focused_holo_dark=0x000206fd;
        public static int switch_bg_activated_focused_holo_dark_latin=0x000206fe;
        public static int switch_bg_activated_focused_holo_light=0x000206ff;
        public static int switch_bg_activated_focused_holo_light_latin=0x00020704;
        public static int switch_bg_activated_holo_dark=0x00020707;
        public static int switch_bg_activated_holo_dark_latin=0x00020708;
        public static int switch_bg_activated_holo_light=0x00020709;
        public static int switch_bg_activated_holo_light_latin=0x0002070a;
        public static int switch_bg_disabled_holo_dark=0x0002070b;
        public static int switch_bg_disabled_holo_dark_latin=0x0002070c;
        public static int switch_bg_disabled_holo_light=0x0002070d;
        public static int switch_bg_disabled_holo_light_latin=0x0002070e;
        public static int switch_bg_focused_holo_dark=0x0002070f;
        public static int switch_bg_focused_holo_dark_latin=0x00020710;
        public static int switch_bg_focused_holo_light=0x00020711;
        public static int switch_bg_focused_holo_light_latin=0x00020712;
        public static int switch_bg_holo_dark=0x00020713;
        public static int switch_bg_holo_dark_latin=0x00020714;
        public static int switch_bg_holo_light=0x00020715;
        public static int switch_bg_holo_light_latin=0x00020716;
        public static int switch_dummy_inner_holo_light=0x00020819;
        public static int switch_inner_holo_dark=0x00020717;
        public static int switch_inner_holo_light=0x00020718;
        public static int switch_thumb_activated_holo_dark=0x00020721;
        public static int switch_thumb_activated_holo_light=0x00020723;
        public static int switch_thumb_disabled_holo_dark=0x00020729;
        public static int switch_thumb_disabled_holo_light=0x0002072b;
        public static int switch_thumb_focused_holo_dark=0x0002072d;
        public static int switch_thumb_focused_holo_light=0x0002072f;
        public static int switch_thumb_holo_dark=0x00020731;
        public static int switch_thumb_holo_light=0x00020733;
        public static int switch_thumb_pressed_holo_dark=0x00020736;
        public static int switch_thumb_pressed_holo_light=0x00020738;
        public static int switch_track_holo_dark=0x0002073a;
        public static int switch_track_holo_light=0x0002073b;
        public static int sym_action_add=0x0002073e;
        public static int sym_action_call=0x0002073f;
        public static int sym_action_chat=0x00020740;
        public static int sym_action_email=0x00020741;
        public static int sym_app_on_sd_unavailable_icon=0x00020742;
        public static int sym_call_incoming=0x00020743;
        public static int sym_call_missed=0x00020744;
        public static int sym_call_outgoing=0x00020745;
        public static int sym_contact_card=0x00020746;
        public static int sym_def_app_icon=0x00020747;
        public static int sym_keyboard_delete=0x00020748;
        public static int sym_keyboard_delete_dim=0x00020749;
        public static int sym_keyboard_delete_holo=0x0002074a;
        public static int sym_keyboard_feedback_delete=0x0002074b;
        public static int sym_keyboard_feedback_ok=0x0002074c;
        public static int sym_keyboard_feedback_return=0x0002074d;
        public static int sym_keyboard_feedback_shift=0x0002074e;
        public static int sym_keyboard_feedback_shift_locked=0x0002074f;
        public static int sym_keyboard_feedback_space=0x00020750;
        public static int sym_keyboard_num0_no_plus=0x00020751;
        public static int sym_keyboard_num1=0x00020752;
        public static int sym_keyboard_num2=0x00020753;
        public static int sym_keyboard_num3=0x00020754;
        public static int sym_keyboard_num4=0x00020755;
        public static int sym_keyboard_num5=0x00020756;
        public static int sym_keyboard_num6=0x00020757;
        public static int sym_keyboard_num7=0x00020758;
        public static int sym_keyboard_num8=0x00020759;
        public static int sym_keyboard_num9=0x0002075a;
        public static int sym_keyboard_ok=0x0002075b;
        public static int sym_keyboard_ok_dim=0x0002075c;
        public static int sym_keyboard_return=0x0002075d;
        public static int sym_keyboard_shift=0x0002075e;
        public static int sym_keyboard_shift_locked=0x0002075f;
        public static int sym_keyboard_space=0x00020760;
        public static int tab_bottom_holo=0x00020764;
        public static int tab_bottom_left=0x00020765;
        public static int tab_bottom_left_v4=0x00020766;
        public static int tab_bottom_right=0x00020767;
        public static int tab_bottom_right_v4=0x00020768;
        public static int tab_focus=0x00020769;
        public static int tab_focus_bar_left=0x0002076a;
        public static int tab_focus_bar_right=0x0002076b;
        public static int tab_indicator=0x0002076c;
        public static int tab_indicator_ani_holo=0x0002076e;
        public static int tab_indicator_holo=0x0002076f;
        public static int tab_indicator_v4=0x00020772;
        public static int tab_press=0x00020773;
        public static int tab_press_bar_left=0x00020774;
        public static int tab_press_bar_right=0x00020775;
        public static int tab_pressed_holo=0x00020776;
        public static int tab_selected=0x00020777;
        public static int tab_selected_bar_left=0x00020778;
        public static int tab_selected_bar_left_v4=0x00020779;
        public static int tab_selected_bar_right=0x0002077a;
        public static int tab_selected_bar_right_v4=0x0002077b;
        public static int tab_selected_focused_holo=0x0002077c;
        public static int tab_selected_holo=0x0002077d;
        public static int tab_selected_pressed_ani_holo=0x0002077e;
        public static int tab_selected_pressed_holo=0x0002077f;
        public static int tab_selected_v4=0x00020780;
        public static int tab_unselected=0x00020781;
        public static int tab_unselected_focused_holo=0x00020782;
        public static int tab_unselected_holo=0x00020783;
        public static int tab_unselected_pressed_holo=0x00020784;
        public static int tab_unselected_v4=0x00020785;
        public static int test_image=0x00020786;
        public static int text_cursor_holo_dark=0x00020788;
        public static int text_cursor_holo_light=0x00020789;
        public static int text_edit_paste_window=0x0002078c;
        public static int text_edit_paste_window_pressed=0x0002078e;
        public static int text_edit_paste_window_pressed01=0x0002078f;
        public static int text_edit_side_paste_window=0x00020790;
        public static int text_edit_suggestions_window=0x00020791;
        public static int text_edit_window_arrow_left=0x00020792;
        public static int text_edit_window_arrow_right=0x00020793;
        public static int text_select_handle_left=0x00020797;
        public static int text_select_handle_middle=0x00020798;
        public static int text_select_handle_point=0x00020799;
        public static int text_select_handle_right=0x0002079a;
        public static int textfield_activated_holo_dark=0x0002079b;
        public static int textfield_activated_holo_light=0x0002079c;
        public static int textfield_bg_activated_holo_dark=0x0002079d;
        public static int textfield_bg_default_holo_dark=0x0002079e;
        public static int textfield_bg_disabled_focused_holo_dark=0x0002079f;
        public static int textfield_bg_disabled_holo_dark=0x000207a0;
        public static int textfield_bg_focused_holo_dark=0x000207a1;
        public static int textfield_default=0x000207a2;
        public static int textfield_default_holo_dark=0x000207a3;
        public static int textfield_default_holo_light=0x000207a4;
        public static int textfield_disabled=0x000207a5;
        public static int textfield_disabled_focused_holo_dark=0x000207a6;
        public static int textfield_disabled_focused_holo_light=0x0002076d;
        public static int textfield_disabled_holo_dark=0x000207a7;
        public static int textfield_disabled_holo_light=0x000207a8;
        public static int textfield_disabled_selected=0x000207a9;
        public static int textfield_focused_holo_dark=0x000207aa;
        public static int textfield_focused_holo_light=0x000207ab;
        public static int textfield_longpress_holo=0x000207ac;
        public static int textfield_multiline_activated_holo_dark=0x000206a1;
        public static int textfield_multiline_activated_holo_light=0x000206a2;
        public static int textfield_multiline_default_holo_dark=0x000207ad;
        public static int textfield_multiline_default_holo_light=0x000207ae;
        public static int textfield_multiline_disabled_focused_holo_dark=0x000207af;
        public static int textfield_multiline_disabled_focused_holo_light=0x000207b0;
        public static int textfield_multiline_disabled_holo_dark=0x000207b1;
        public static int textfield_multiline_disabled_holo_light=0x000207b2;
        public static int textfield_multiline_focused_holo_dark=0x000207b3;
        public static int textfield_multiline_focused_holo_light=0x000207b4;
        public static int textfield_pressed_holo=0x000207b5;
        public static int textfield_search=0x000207b6;
        public static int textfield_search_default=0x000207b7;
        public static int textfield_search_default_holo_dark=0x000206ae;
        public static int textfield_search_default_holo_light=0x000206af;
        public static int textfield_search_empty=0x000207b8;
        public static int textfield_search_empty_default=0x000207b9;
        public static int textfield_search_empty_pressed=0x000207ba;
        public static int textfield_search_empty_selected=0x000207bb;
        public static int textfield_search_pressed=0x000207bc;
        public static int textfield_search_right_default_holo_dark=0x000207bd;
        public static int textfield_search_right_default_holo_light=0x000207be;
        public static int textfield_search_right_selected_holo_dark=0x000207bf;
        public static int textfield_search_right_selected_holo_light=0x000207c0;
        public static int textfield_search_selected=0x000207c1;
        public static int textfield_search_selected_holo_dark=0x000206ba;
        public static int textfield_search_selected_holo_light=0x000207c2;
        public static int textfield_searchview_holo_dark=0x000207c3;
        public static int textfield_searchview_holo_light=0x000207c4;
        public static int textfield_searchview_right_holo_dark=0x000207c5;
        public static int textfield_searchview_right_holo_light=0x000207c6;
        public static int textfield_selected=0x000207c7;
        public static int title_bar=0x000207c8;
        public static int title_bar_medium=0x000207c9;
        public static int title_bar_portrait=0x000207ca;
        public static int title_bar_shadow=0x000207cb;
        public static int title_bar_tall=0x000207cc;
        public static int toast_frame=0x000207cd;
        public static int toast_frame_holo=0x000207ce;
        public static int transparent_fake_icon=0x000207cf;
        public static int unknown_image=0x000207d0;
        public static int unlock_default=0x000207d1;
        public static int unlock_halo=0x000207d2;
        public static int unlock_ring=0x000207d3;
        public static int unlock_wave=0x000207d4;
        public static int usb_android=0x000207d5;
        public static int usb_android_connected=0x000207d6;
        public static int vpn_connected=0x000207db;
        public static int vpn_disconnected=0x000207dc;
        public static int weit_blink_in01=0x000207dd;
        public static int weit_blink_in02=0x000207de;
        public static int weit_blink_in03=0x000207df;
        public static int weit_blink_in04=0x000207e0;
        public static int weit_blink_in05=0x000207e1;
        public static int weit_blink_in06=0x000207e2;
        public static int weit_blink_in07=0x000207e3;
        public static int weit_blink_in08=0x000207f0;
        public static int weit_blink_in09=0x000207f1;
        public static int weit_blink_in10=0x000207f2;
        public static int weit_blink_max=0x000207f3;
        public static int weit_blink_out01=0x000207f4;
        public static int weit_blink_out02=0x000207f5;
        public static int weit_blink_out03=0x000207f6;
        public static int weit_blink_out04=0x000207f7;
        public static int weit_blink_out05=0x000207f8;
        public static int weit_blink_out06=0x000207f9;
	}

	public static final class anim {
		public static int bubble_popup_arrow_fade_in = 0x40000;
		public static int bubble_popup_arrow_fade_out = 0x40001;
	}

	public static final class array {
		public static int config_application_list_of_penpalm_event_filter = 0xb0000;
	}

	public static final class bool {
		public static int config_chameleon_supported = 0x50000;
		public static int config_data_encrypt = 0x50001;
		public static int config_goto_calllog_by_headsethook = 0x50002;
		public static int config_integrity_enabled = 0x50003;
		public static int config_lg_safe_media_volume_enabled = 0x50004;
		public static int config_lge_safe_media_volume_enabled = 0x50005;
		public static int config_sd_encrypt = 0x50006;
		public static int config_use_rndisdriver = 0x50007;
		public static int config_use_smart_ringtone = 0x50008;
		public static int config_using_circle_cover = 0x50009;
		public static int config_using_lollipop_cover = 0x5000a;
		public static int config_using_window_cover = 0x5000b;
		public static int config_vol_up_toast_enabled = 0x5000c;
	}

	public static final class id {
		public static int p2p_dialog_name = 0x60000;
		public static int p2p_dialog_value = 0x60001;
		public static int wifi_p2p_dialog_layout = 0x60002;
		public static int wifi_p2p_wps_pin_edit = 0x60003;
		public static int wifi_p2p_wps_pin_layout = 0x60004;
	}

	public static final class integer {
		public static int config_framework_log_level = 0x80000;
		public static int config_grip_region = 0x80001;
		public static int config_safe_media_volume_index = 0x80002;
		public static int config_smart_ringtone_level_1 = 0x80003;
		public static int config_smart_ringtone_level_2 = 0x80004;
		public static int config_smart_ringtone_level_3 = 0x80005;
		public static int config_smart_ringtone_level_4 = 0x80006;
		public static int config_smart_ringtone_level_vib_1 = 0x80007;
		public static int config_smart_ringtone_level_vib_2 = 0x80008;
		public static int config_smart_ringtone_level_vib_3 = 0x80009;
		public static int config_smart_ringtone_level_vib_4 = 0x8000a;
	}
}
