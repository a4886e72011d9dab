package com.welleto;

public final class R {
  private R() {}

  public static final class array {
    public static int com_google_android_gms_fonts_certs = 0x7f030000;

    public static int com_google_android_gms_fonts_certs_dev = 0x7f030001;

    public static int com_google_android_gms_fonts_certs_prod = 0x7f030002;

    private array() {}
  }

  public static final class bool {
    public static int classicNavBar = 0x7f050002;

    public static int hasNavLabels = 0x7f050003;

    private bool() {}
  }

  public static final class color {
    public static int black = 0x7f060021;

    public static int ic_launcher_background = 0x7f060072;

    public static int white = 0x7f06031c;

    private color() {}
  }

  public static final class drawable {
    public static int active_tab_shape = 0x7f080077;

    public static int android_theme_splash_logo = 0x7f080078;

    public static int app_background = 0x7f080079;

    public static int ask_question = 0x7f08007a;

    public static int attach_file = 0x7f08007b;

    public static int baseline_volume_off_24 = 0x7f08007e;

    public static int baseline_volume_up_24 = 0x7f08007f;

    public static int collection_add = 0x7f08008b;

    public static int collection_remove = 0x7f08008c;

    public static int comments = 0x7f08008d;

    public static int creative_guide_build = 0x7f0800a3;

    public static int creative_guide_inspire = 0x7f0800a4;

    public static int creative_guide_picture = 0x7f0800a5;

    public static int customer_channels_facebook_messenger = 0x7f0800a6;

    public static int customer_channels_faq = 0x7f0800a7;

    public static int customer_channels_line = 0x7f0800a8;

    public static int customer_channels_mail = 0x7f0800a9;

    public static int customer_channels_phone = 0x7f0800aa;

    public static int customer_channels_platform = 0x7f0800ab;

    public static int customer_channels_telegram = 0x7f0800ac;

    public static int customer_channels_viber = 0x7f0800ad;

    public static int customer_channels_wechat = 0x7f0800ae;

    public static int customer_channels_whatsapp = 0x7f0800af;

    public static int delete_comment = 0x7f0800b0;

    public static int download = 0x7f0800b6;

    public static int empty_inbox = 0x7f0800b7;

    public static int empty_view = 0x7f0800b8;

    public static int favorite_border = 0x7f08010a;

    public static int favorite_filled = 0x7f08010b;

    public static int gallery_community = 0x7f08010c;

    public static int gallery_personal = 0x7f08010d;

    public static int icon_selected_mark = 0x7f080127;

    public static int image_thumbnail_placeholder = 0x7f080128;

    public static int like_active = 0x7f08012a;

    public static int like_inactive = 0x7f08012b;

    public static int link_thumbnail_placeholder = 0x7f08012c;

    public static int list_thumbnail_placeholder = 0x7f08012d;

    public static int lock = 0x7f08012e;

    public static int lock_open = 0x7f08012f;

    public static int logo_contrast_big = 0x7f080130;

    public static int logo_contrast_small = 0x7f080131;

    public static int logo_default_big = 0x7f080132;

    public static int logo_default_small = 0x7f080133;

    public static int logo_image_overlay_big = 0x7f080134;

    public static int logo_image_overlay_small = 0x7f080135;

    public static int logo_splash_screen_default = 0x7f080136;

    public static int maps_close = 0x7f080142;

    public static int maps_description_address = 0x7f080143;

    public static int maps_description_details = 0x7f080144;

    public static int maps_description_phone = 0x7f080145;

    public static int maps_description_schedule = 0x7f080146;

    public static int maps_description_website = 0x7f080147;

    public static int maps_marker = 0x7f080148;

    public static int maps_nav_back = 0x7f080149;

    public static int maps_search_microphone = 0x7f08014a;

    public static int nav_bar_gallery = 0x7f0801ca;

    public static int nav_bar_home = 0x7f0801cb;

    public static int nav_bar_inbox = 0x7f0801cc;

    public static int nav_bar_inspired = 0x7f0801cd;

    public static int nav_bar_map = 0x7f0801ce;

    public static int nav_bar_profile = 0x7f0801cf;

    public static int navigation_close = 0x7f0801d0;

    public static int navigation_left = 0x7f0801d2;

    public static int navigation_right = 0x7f0801d3;

    public static int navigation_search = 0x7f0801d4;

    public static int no_connection = 0x7f0801d7;

    public static int option_camera = 0x7f0801e5;

    public static int option_close = 0x7f0801e6;

    public static int option_collection = 0x7f0801e7;

    public static int option_contact = 0x7f0801e8;

    public static int option_contract = 0x7f0801e9;

    public static int option_delete_account = 0x7f0801ea;

    public static int option_expand = 0x7f0801eb;

    public static int option_favorites = 0x7f0801ec;

    public static int option_language = 0x7f0801ed;

    public static int option_locations = 0x7f0801ee;

    public static int option_log_out = 0x7f0801ef;

    public static int option_maps = 0x7f0801f0;

    public static int option_privacy_policy = 0x7f0801f1;

    public static int option_terms_conditions = 0x7f0801f2;

    public static int orientation_left = 0x7f0801f3;

    public static int orientation_right = 0x7f0801f4;

    public static int play_video = 0x7f0801fa;

    public static int profile_picture = 0x7f0801fc;

    public static int property_1_hide = 0x7f0801fd;

    public static int property_1_show = 0x7f0801fe;

    public static int scene_view_ar = 0x7f080200;

    public static int scene_view_camera = 0x7f080201;

    public static int scene_view_info = 0x7f080202;

    public static int scene_view_restart = 0x7f080203;

    public static int scene_view_three_dim = 0x7f080204;

    public static int sections_steps = 0x7f080205;

    public static int send_message = 0x7f080206;

    public static int share = 0x7f080207;

    public static int shopping_cart = 0x7f08020a;

    public static int text_to_speech_pause = 0x7f08020c;

    public static int text_to_speech_play = 0x7f08020d;

    public static int time = 0x7f08020e;

    public static int tooltip_image = 0x7f080211;

    public static int tooltip_text = 0x7f080212;

    public static int tooltip_video = 0x7f080213;

    public static int video_thumbnail_placeholder = 0x7f080215;

    public static int view_in_space_camera_shutter = 0x7f080216;

    public static int view_in_space_info_action_move = 0x7f080217;

    public static int view_in_space_info_action_rotate = 0x7f080218;

    public static int view_in_space_info_action_rotate_3d = 0x7f080219;

    public static int view_in_space_info_action_zoom_in = 0x7f08021a;

    public static int view_in_space_info_action_zoom_out = 0x7f08021b;

    private drawable() {}
  }

  public static final class font {
    public static int roboto_bold = 0x7f090000;

    public static int roboto_regular = 0x7f090002;

    public static int roboto_semibold = 0x7f090003;

    private font() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0f0000;

    public static int ic_launcher_background = 0x7f0f0001;

    public static int ic_launcher_foreground = 0x7f0f0002;

    public static int ic_launcher_round = 0x7f0f0003;

    private mipmap() {}
  }

  public static final class raw {
    public static int motion_scene = 0x7f110002;

    public static int motion_scene_landscape = 0x7f110003;

    public static int motion_scene_landscape_expanded = 0x7f110004;

    public static int motion_scene_portrait_expanded = 0x7f110005;

    private raw() {}
  }

  public static final class string {
    public static int alert_child_action = 0x7f12001d;

    public static int alert_child_text = 0x7f12001e;

    public static int alert_child_title = 0x7f12001f;

    public static int alert_guest_action = 0x7f120020;

    public static int alert_guest_text = 0x7f120021;

    public static int alert_guest_title = 0x7f120022;

    public static int app_name = 0x7f120024;

    public static int app_update_flexible_action_text = 0x7f120025;

    public static int app_update_flexible_text = 0x7f120026;

    public static int applicationId = 0x7f120028;

    public static int ask_contact_us_alert_button_continue = 0x7f120029;

    public static int ask_contact_us_alert_error_text = 0x7f12002a;

    public static int ask_contact_us_alert_success_text = 0x7f12002b;

    public static int ask_question_alert_button_continue = 0x7f12002c;

    public static int ask_question_alert_error_text = 0x7f12002d;

    public static int ask_question_alert_success_text = 0x7f12002e;

    public static int ask_question_button_edit_attachment = 0x7f12002f;

    public static int ask_question_button_submit = 0x7f120030;

    public static int ask_question_input_email = 0x7f120031;

    public static int ask_question_input_text = 0x7f120032;

    public static int ask_question_title = 0x7f120033;

    public static int button_ask_question = 0x7f12003e;

    public static int camera_unavailable_no_app = 0x7f120050;

    public static int camera_unavailable_no_device = 0x7f120051;

    public static int collections_button_show_all = 0x7f120058;

    public static int collections_empty_text = 0x7f120059;

    public static int collections_empty_title = 0x7f12005a;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f12005b;

    public static int comments_add_error_not_compliant = 0x7f12005c;

    public static int comments_alert_delete_action = 0x7f12005d;

    public static int comments_alert_delete_message = 0x7f12005e;

    public static int comments_alert_delete_title = 0x7f12005f;

    public static int comments_alert_safety_message = 0x7f120060;

    public static int comments_date_last_month = 0x7f120061;

    public static int comments_date_this_month = 0x7f120062;

    public static int comments_date_this_week = 0x7f120063;

    public static int comments_date_today = 0x7f120064;

    public static int comments_date_while_ago = 0x7f120065;

    public static int comments_date_yesterday = 0x7f120066;

    public static int comments_empty_text = 0x7f120067;

    public static int comments_empty_title = 0x7f120068;

    public static int comments_title = 0x7f120069;

    public static int creative_button_continue = 0x7f12007d;

    public static int creative_button_inspired = 0x7f12007e;

    public static int creative_gallery_button_close = 0x7f12007f;

    public static int creative_gallery_button_continue = 0x7f120080;

    public static int creative_text_1 = 0x7f120081;

    public static int creative_text_2 = 0x7f120082;

    public static int creative_text_3 = 0x7f120083;

    public static int creative_title = 0x7f120084;

    public static int customer_channels_facebook_messenger = 0x7f120085;

    public static int customer_channels_faq = 0x7f120086;

    public static int customer_channels_line = 0x7f120087;

    public static int customer_channels_mail = 0x7f120088;

    public static int customer_channels_phone = 0x7f120089;

    public static int customer_channels_platform = 0x7f12008a;

    public static int customer_channels_popup_channel_not_available_text = 0x7f12008b;

    public static int customer_channels_telegram = 0x7f12008c;

    public static int customer_channels_title = 0x7f12008d;

    public static int customer_channels_viber = 0x7f12008e;

    public static int customer_channels_wechat = 0x7f12008f;

    public static int customer_channels_whatsapp = 0x7f120090;

    public static int default_empty_text = 0x7f120092;

    public static int default_web_client_id = 0x7f120096;

    public static int favorites_empty_text = 0x7f1200e3;

    public static int favorites_empty_title = 0x7f1200e4;

    public static int firebase_database_url = 0x7f1200e7;

    public static int forgot_password_button_reset = 0x7f1200e9;

    public static int forgot_password_description = 0x7f1200ea;

    public static int forgot_password_input_email = 0x7f1200eb;

    public static int forgot_password_second_step_button = 0x7f1200ec;

    public static int forgot_password_second_step_description = 0x7f1200ed;

    public static int forgot_password_second_step_title = 0x7f1200ee;

    public static int forgot_password_title = 0x7f1200ef;

    public static int gallery_share = 0x7f1200fb;

    public static int gallery_share_copied_message = 0x7f1200fc;

    public static int gallery_share_default_text = 0x7f1200fd;

    public static int gallery_tab_community = 0x7f1200fe;

    public static int gallery_tab_personal = 0x7f1200ff;

    public static int gallery_tab_personal_empty_text = 0x7f120100;

    public static int gallery_tab_personal_empty_title = 0x7f120101;

    public static int gcm_defaultSenderId = 0x7f120102;

    public static int general_alert_cancel_button = 0x7f120103;

    public static int general_alert_error = 0x7f120104;

    public static int general_alert_success = 0x7f120105;

    public static int general_coming_soon = 0x7f120106;

    public static int general_error = 0x7f120107;

    public static int general_error_went_wrong = 0x7f120108;

    public static int general_error_went_wrong_retry = 0x7f120109;

    public static int general_input_email_validation_description = 0x7f12010a;

    public static int general_input_email_validation_title = 0x7f12010b;

    public static int general_input_email_validation_title_empty = 0x7f12010c;

    public static int general_no_internet_text = 0x7f12010d;

    public static int general_no_internet_title = 0x7f12010e;

    public static int general_ok = 0x7f12010f;

    public static int google_api_key = 0x7f120110;

    public static int google_app_id = 0x7f120111;

    public static int google_crash_reporting_api_key = 0x7f120112;

    public static int google_storage_bucket = 0x7f120113;

    public static int guide_stamp_status_archived = 0x7f120114;

    public static int guide_stamp_status_discontinued = 0x7f120115;

    public static int guide_stamp_status_exclusive = 0x7f120116;

    public static int guide_stamp_status_featured = 0x7f120117;

    public static int guide_stamp_status_limited = 0x7f120118;

    public static int guide_stamp_status_new = 0x7f120119;

    public static int guide_stamp_status_popular = 0x7f12011a;

    public static int guide_stamp_status_seasonal = 0x7f12011b;

    public static int guide_stamp_status_soon = 0x7f12011c;

    public static int guide_stamp_status_updated = 0x7f12011d;

    public static int inbox_messages_attachments_choose = 0x7f120122;

    public static int inbox_messages_attachments_error_images_limit = 0x7f120123;

    public static int inbox_messages_attachments_error_video_size = 0x7f120124;

    public static int inbox_messages_attachments_photo_camera = 0x7f120125;

    public static int inbox_messages_attachments_photo_gallery = 0x7f120126;

    public static int inbox_messages_attachments_video_camera = 0x7f120127;

    public static int inbox_messages_attachments_video_gallery = 0x7f120128;

    public static int inbox_messages_detail_label_unread = 0x7f120129;

    public static int inbox_messages_detail_support_name = 0x7f12012a;

    public static int inbox_messages_empty_text = 0x7f12012b;

    public static int inbox_messages_empty_title = 0x7f12012c;

    public static int inbox_messages_subject_general = 0x7f12012d;

    public static int inbox_messages_subject_guide = 0x7f12012e;

    public static int inbox_tab_messages = 0x7f12012f;

    public static int inbox_tab_notifications = 0x7f120130;

    public static int inspire_button_show_all = 0x7f120132;

    public static int inspire_header_title = 0x7f120133;

    public static int inspire_section_my_collection = 0x7f120134;

    public static int lesson_finish_button_camera = 0x7f120136;

    public static int lesson_finish_button_gallery = 0x7f120137;

    public static int lesson_finish_button_no_camera = 0x7f120138;

    public static int lesson_finish_button_upload = 0x7f120139;

    public static int lesson_finish_description = 0x7f12013a;

    public static int lesson_finish_text = 0x7f12013b;

    public static int lesson_finish_text_no_camera = 0x7f12013c;

    public static int lesson_finish_title = 0x7f12013d;

    public static int lesson_finish_title_choose = 0x7f12013e;

    public static int lesson_finish_title_no_camera = 0x7f12013f;

    public static int lesson_introduction_cart_buy = 0x7f120140;

    public static int lesson_introduction_collection_add = 0x7f120141;

    public static int lesson_introduction_collection_remove = 0x7f120142;

    public static int lesson_introduction_duration_hour = 0x7f120143;

    public static int lesson_introduction_duration_hours = 0x7f120144;

    public static int lesson_introduction_duration_min = 0x7f120145;

    public static int lesson_introduction_duration_name = 0x7f120146;

    public static int lesson_introduction_duration_sec = 0x7f120147;

    public static int lesson_introduction_resume_guide = 0x7f120148;

    public static int lesson_introduction_section_count = 0x7f120149;

    public static int lesson_introduction_start_guide = 0x7f12014a;

    public static int lesson_introduction_step_count = 0x7f12014b;

    public static int lesson_introduction_view_in_space = 0x7f12014c;

    public static int lesson_materials_title = 0x7f12014d;

    public static int lesson_materials_type_material = 0x7f12014e;

    public static int lesson_materials_type_tool = 0x7f12014f;

    public static int lesson_search_empty_description = 0x7f120150;

    public static int lesson_search_empty_title = 0x7f120151;

    public static int lesson_search_placeholder = 0x7f120152;

    public static int lesson_section = 0x7f120153;

    public static int lesson_step = 0x7f120154;

    public static int lesson_step_button_open_link = 0x7f120155;

    public static int lesson_upload_button_later = 0x7f120156;

    public static int lesson_upload_description_anonymous = 0x7f120157;

    public static int lesson_upload_description_error = 0x7f120158;

    public static int lesson_upload_description_success = 0x7f120159;

    public static int lesson_upload_end_guide = 0x7f12015a;

    public static int lesson_upload_goto_login = 0x7f12015b;

    public static int lesson_upload_image_popup_title = 0x7f12015c;

    public static int lesson_upload_popup_error_close = 0x7f12015d;

    public static int lesson_upload_popup_error_face_detected = 0x7f12015e;

    public static int lesson_upload_title_error = 0x7f12015f;

    public static int lesson_upload_title_success = 0x7f120160;

    public static int lesson_upload_title_uploading = 0x7f120161;

    public static int login_button_sign_in = 0x7f120162;

    public static int login_error_credentials_invalid = 0x7f120163;

    public static int login_error_email_exists = 0x7f120164;

    public static int login_error_user_exists = 0x7f120165;

    public static int login_input_email = 0x7f120166;

    public static int login_input_email_validation = 0x7f120167;

    public static int login_input_password = 0x7f120168;

    public static int login_input_password_validation = 0x7f120169;

    public static int login_link_forgot_password = 0x7f12016a;

    public static int login_link_sign_up = 0x7f12016b;

    public static int login_link_sign_up_label = 0x7f12016c;

    public static int main_accept_label = 0x7f1201b6;

    public static int main_accept_policy = 0x7f1201b7;

    public static int main_button_sign_in = 0x7f1201b8;

    public static int main_button_sign_up = 0x7f1201b9;

    public static int main_link_guest = 0x7f1201ba;

    public static int main_text_welcome = 0x7f1201bb;

    public static int physical_store_button_direction = 0x7f120226;

    public static int physical_store_search_no_result = 0x7f120227;

    public static int physical_store_search_placeholder = 0x7f120228;

    public static int physical_store_working_hours_24h = 0x7f120229;

    public static int physical_store_working_hours_closed = 0x7f12022a;

    public static int privacyPolicy = 0x7f12022b;

    public static int profile_alert_cancel_button = 0x7f12022c;

    public static int profile_alert_delete_button = 0x7f12022d;

    public static int profile_alert_delete_message = 0x7f12022e;

    public static int profile_alert_delete_title = 0x7f12022f;

    public static int profile_alert_log_out_button = 0x7f120230;

    public static int profile_alert_log_out_message = 0x7f120231;

    public static int profile_alert_log_out_title = 0x7f120232;

    public static int profile_anonymous_alert_delete_button = 0x7f120233;

    public static int profile_anonymous_alert_delete_message = 0x7f120234;

    public static int profile_anonymous_alert_delete_title = 0x7f120235;

    public static int profile_anonymous_delete = 0x7f120236;

    public static int profile_anonymous_log_out = 0x7f120237;

    public static int profile_collections = 0x7f120238;

    public static int profile_contact_us = 0x7f120239;

    public static int profile_delete = 0x7f12023a;

    public static int profile_favorites = 0x7f12023b;

    public static int profile_language = 0x7f12023c;

    public static int profile_language_title = 0x7f12023d;

    public static int profile_locations = 0x7f12023e;

    public static int profile_log_out = 0x7f12023f;

    public static int profile_maps = 0x7f120240;

    public static int profile_offline = 0x7f120241;

    public static int profile_policy = 0x7f120242;

    public static int profile_salutation = 0x7f120243;

    public static int profile_terms = 0x7f120244;

    public static int project_id = 0x7f120245;

    public static int sceneview_bad_state_message = 0x7f12024b;

    public static int sceneview_camera_unavailable_message = 0x7f12024c;

    public static int sceneview_excessive_motion_message = 0x7f12024d;

    public static int sceneview_insufficient_features_message = 0x7f12024e;

    public static int sceneview_insufficient_light_android_s_message = 0x7f12024f;

    public static int sceneview_insufficient_light_message = 0x7f120250;

    public static int sign_up_button_continue = 0x7f12025c;

    public static int sign_up_email_validation_link_otp_resend = 0x7f12025d;

    public static int sign_up_email_validation_link_otp_resend_in = 0x7f12025e;

    public static int sign_up_email_validation_otp_description = 0x7f12025f;

    public static int sign_up_email_validation_otp_title = 0x7f120260;

    public static int sign_up_error_email_exists_description = 0x7f120261;

    public static int sign_up_error_email_exists_title = 0x7f120262;

    public static int sign_up_error_expired_otp_description = 0x7f120263;

    public static int sign_up_error_expired_otp_title = 0x7f120264;

    public static int sign_up_error_invalid_otp_description = 0x7f120265;

    public static int sign_up_error_invalid_otp_title = 0x7f120266;

    public static int sign_up_error_otp_guess_exceeded_description = 0x7f120267;

    public static int sign_up_error_otp_guess_exceeded_title = 0x7f120268;

    public static int sign_up_input_email = 0x7f120269;

    public static int sign_up_input_name = 0x7f12026a;

    public static int sign_up_input_name_validation_description = 0x7f12026b;

    public static int sign_up_input_name_validation_title = 0x7f12026c;

    public static int sign_up_input_password = 0x7f12026d;

    public static int sign_up_input_password_validation_description = 0x7f12026e;

    public static int sign_up_input_password_validation_title = 0x7f12026f;

    public static int sign_up_link_login = 0x7f120270;

    public static int sign_up_link_login_label = 0x7f120271;

    public static int tab_bar_item_gallery = 0x7f12027b;

    public static int tab_bar_item_home = 0x7f12027c;

    public static int tab_bar_item_inbox = 0x7f12027d;

    public static int tab_bar_item_inspire = 0x7f12027e;

    public static int tab_bar_item_maps = 0x7f12027f;

    public static int tab_bar_item_profile = 0x7f120280;

    public static int view_in_space_ar_error_failed_load_asset = 0x7f120286;

    public static int view_in_space_button_3d = 0x7f120287;

    public static int view_in_space_button_ar = 0x7f120288;

    public static int view_in_space_button_capture = 0x7f120289;

    public static int view_in_space_button_restart = 0x7f12028a;

    public static int view_in_space_info_action_confirm = 0x7f12028b;

    public static int view_in_space_info_action_move = 0x7f12028c;

    public static int view_in_space_info_action_rotate = 0x7f12028d;

    public static int view_in_space_info_action_zoom_in = 0x7f12028e;

    public static int view_in_space_info_action_zoom_out = 0x7f12028f;

    public static int view_in_space_info_text = 0x7f120290;

    public static int view_in_space_info_title = 0x7f120291;

    public static int view_in_space_popup_text = 0x7f120292;

    public static int view_in_space_popup_title = 0x7f120293;

    public static int view_in_space_preview_button_back = 0x7f120294;

    public static int view_in_space_preview_button_save = 0x7f120295;

    public static int view_in_space_preview_saved = 0x7f120296;

    public static int view_in_space_tips_description = 0x7f120297;

    private string() {}
  }

  public static final class style {
    public static int Base_Theme_Welleto = 0x7f130059;

    public static int Theme_Welleto = 0x7f130259;

    public static int Theme_SplashTheme = 0x7f1302ab;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f150000;

    public static int data_extraction_rules = 0x7f150001;

    public static int file_paths = 0x7f150002;

    public static int filepaths = 0x7f150003;

    private xml() {}
  }
}
