/*
 * Holds integer identifiers for string resources, one public static final int per resource name,
 * in the form Android's resource build uses for an R.string class. These values can be passed to
 * resource lookups such as Context.getString, and the constants need no instance or setup.
 */
package com.rensatia.adv.downloadmodule;

/**
 * Abstract and without methods, the class only groups constants. Each value is a compile-time
 * constant, so it is copied into any class that reads it when that class is compiled; editing a
 * number here leaves already compiled callers with the old one.
 */
public abstract class R$string {
    /**
     * The dlg_ names cover dialog texts: a queue-limitation title and its message, a button label
     * for opening settings, and a permission-not-granted title.
     */
    public static final int dlg_title_queue_limitation = 2131689814;
    public static final int dlg_title_queue_limitation_msg = 2131689815;
    public static final int dlg_btn_open_setting = 2131689807;
    public static final int dlg_title_permission_not_granted = 2131689813;
    /**
     * The error_msg_ block runs down to error_msg_url_not_valid. Fields are not sorted by value,
     * so adjacent names can carry numbers far apart, and lookups must go by name rather than by
     * position.
     */
    public static final int error_msg_failed_to_delete_audio = 2131689872;
    public static final int error_msg_failed_to_delete_download_request = 2131689873;
    public static final int error_msg_playback_speed_for_bluetooth = 2131689902;
    public static final int error_msg_no_gift_found_to_send = 2131689890;
    public static final int error_msg_no_item_found = 2131689893;
    public static final int error_msg_downloading_failed = 2131689866;
    public static final int error_msg_no_data_available = 2131689888;
    public static final int error_msg_network_not_reachable = 2131689886;
    public static final int error_msg_queue_downloading_failed = 2131689909;
    public static final int error_msg_synchronization_failed = 2131689915;
    public static final int error_msg_unable_to_store_data = 2131689921;
    public static final int error_msg_retrieving_credits = 2131689911;
    /**
     * Two download-failure texts sit side by side here, one general and one for a reached limit.
     * They are separate resources with distinct numbers, so a caller picks one explicitly.
     */
    public static final int error_msg_unable_to_download = 2131689918;
    public static final int error_msg_unable_to_download_limit_reached = 2131689919;
    public static final int error_msg_unable_to_perform_streaming_network_not_available = 2131689920;
    public static final int error_msg_upload_image = 2131689922;
    public static final int error_msg_please_enter_a_valid_id = 2131689906;
    public static final int error_msg_decryption_failed = 2131689865;
    public static final int error_msg_id_not_in_los = 2131689878;
    /**
     * This field and the next have similar names but distinct values, so they are two separate
     * resources, not aliases of one.
     */
    public static final int error_msg_invalid_server_response = 2131689882;
    public static final int error_msg_invalid_response_from_server = 2131689881;
    public static final int error_msg_no_response_from_server = 2131689899;
    public static final int error_msg_refresh_from_gifts_screen = 2131689910;
    public static final int error_msg_file_not_found_on_external_storage = 2131689877;
    public static final int error_msg_could_not_login = 2131689863;
    public static final int error_msg_external_storage_not_available = 2131689870;
    public static final int error_msg_external_storage_write_protected = 2131689871;
    /**
     * The vault variant and the plain insufficient-space entry below it are separate resources, so
     * pick by name.
     */
    public static final int error_msg_external_storage_insufficient_space_vault = 2131689869;
    public static final int error_msg_external_storage_insufficient_space = 2131689868;
    public static final int error_msg_synchronization_retry_process = 2131689916;
    public static final int error_msg_streaming_not_allowed_for_playlist = 2131689914;
    public static final int error_msg_no_redeem_credit = 2131689898;
    public static final int error_msg_low_image_resolution = 2131689883;
    public static final int error_msg_smugmug_session_expired = 2131689913;
    public static final int error_msg_session_expired = 2131689912;
    public static final int error_msg_video_not_accessible = 2131689924;
    public static final int error_msg_image_modification_not_allowed = 2131689879;
    /**
     * Four permission messages follow with distinct values: view, download and general media
     * variants, plus one for the camera.
     */
    public static final int error_msg_no_media_permission_view = 2131689896;
    public static final int error_msg_no_camera_permission = 2131689887;
    public static final int error_msg_no_media_permission_download = 2131689895;
    public static final int error_msg_no_media_permission = 2131689894;
    public static final int error_msg_failed_to_insert_playlist = 2131689875;
    public static final int error_msg_failed_to_delete_playlist = 2131689874;
    public static final int error_msg_playlist_exists = 2131689905;
    public static final int error_msg_playlist_already_exists = 2131689904;
    public static final int error_msg_database_not_found = 2131689864;
    public static final int error_msg_player_encountered_error = 2131689903;
    public static final int error_msg_invalid_exception = 2131689880;
    public static final int error_msg_transaction_failed = 2131689917;
    public static final int error_msg_pdf_reader_not_found = 2131689901;
    public static final int error_msg_number_format_exception = 2131689900;
    public static final int error_msg_no_playlist_items_found = 2131689897;
    public static final int error_msg_no_gift_sku_not_determined = 2131689892;
    public static final int error_msg_no_gift_quantity_from_server_found = 2131689891;
    public static final int error_msg_encountered_an_error = 2131689867;
    public static final int error_msg_no_gift_chosen = 2131689889;
    public static final int error_msg_category_not_chosen = 2131689861;
    public static final int error_msg_could_not_locate_user_login = 2131689862;
    public static final int error_msg_must_contains_characters_in = 2131689885;
    public static final int error_msg_must_contains_characters = 2131689884;
    public static final int error_msg_url_not_valid = 2131689923;
    /**
     * From here the names leave the module's dlg_ and error_msg_ patterns; menu, search view,
     * share, shortcut-label, status bar and call notification texts follow.
     */
    public static final int msg_s3_time_skew = 2131690274;
    public static final int search_menu_title = 2131690514;
    public static final int status_bar_notification_info_overflow = 2131690623;
    /**
     * The abc_ prefixed names match the ones AppCompat uses for its search view, menu shortcut
     * labels and action bar texts. They resolve like every other field here.
     */
    public static final int abc_searchview_description_search = 2131689503;
    public static final int abc_search_hint = 2131689500;
    public static final int abc_searchview_description_query = 2131689502;
    public static final int abc_searchview_description_clear = 2131689501;
    public static final int abc_searchview_description_submit = 2131689504;
    public static final int abc_searchview_description_voice = 2131689505;
    public static final int abc_activitychooserview_choose_application = 2131689487;
    public static final int abc_capital_off = 2131689488;
    public static final int abc_capital_on = 2131689489;
    public static final int abc_shareactionprovider_share_with_application = 2131689507;
    public static final int abc_shareactionprovider_share_with = 2131689506;
    public static final int abc_menu_delete_shortcut_label = 2131689492;
    public static final int abc_menu_ctrl_shortcut_label = 2131689491;
    public static final int abc_menu_space_shortcut_label = 2131689497;
    public static final int abc_menu_meta_shortcut_label = 2131689495;
    public static final int abc_prepend_shortcut_label = 2131689499;
    public static final int abc_menu_sym_shortcut_label = 2131689498;
    public static final int abc_menu_function_shortcut_label = 2131689494;
    public static final int abc_menu_enter_shortcut_label = 2131689493;
    public static final int abc_menu_shift_shortcut_label = 2131689496;
    public static final int abc_menu_alt_shortcut_label = 2131689490;
    public static final int abc_activity_chooser_view_see_all = 2131689486;
    public static final int abc_action_mode_done = 2131689485;
    public static final int abc_action_bar_home_description = 2131689482;
    public static final int abc_toolbar_collapse_description = 2131689508;
    /**
     * The call_notification_ names cover ongoing, incoming and screening texts and the answer,
     * decline and hang-up actions. The video answer action is declared separately at the end of
     * the class.
     */
    public static final int call_notification_ongoing_text = 2131689622;
    public static final int call_notification_incoming_text = 2131689621;
    public static final int call_notification_screening_text = 2131689623;
    public static final int call_notification_hang_up_action = 2131689620;
    public static final int call_notification_answer_action = 2131689617;
    public static final int call_notification_decline_action = 2131689619;
    public static final int app_name = 2131689577;
    public static final int abc_action_bar_up_description = 2131689483;
    public static final int abc_action_menu_overflow_description = 2131689484;
    /**
     * btn_downloading, add_files_to_queue and No_user_exists_in_your_LOS are module texts declared
     * after the library ones. No_user_exists_in_your_LOS keeps its capitalised name, which must be
     * matched exactly wherever it is referenced.
     */
    public static final int btn_downloading = 2131689610;
    public static final int add_files_to_queue = 2131689520;
    public static final int No_user_exists_in_your_LOS = 2131689475;
    /**
     * Declared last, although its value lies between the answer and decline action values above;
     * declaration order carries no meaning.
     */
    public static final int call_notification_answer_video_action = 2131689618;
}
