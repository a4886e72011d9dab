/*
 * Lists the analytics event names as enum constants, each carrying its event string in value. In
 * every constant that string is identical to the constant name, so value and name give the same
 * text. A renamed constant keeps its old text in value unless value is edited too. Blank lines
 * group the events by screen or feature.
 */
package com.welleto.data.network.models.enums

enum class AnalyticsConstants (val value: String){
    /**
     * Sign-in entry points, the main screen, language, contact, and profile or account actions.
     */
    login_click("login_click"),
    register_click("register_click"),
    forgot_password_click("forgot_password_click"),
    login_as_guest_click("login_as_guest_click"),
    open_main_screen("open_main_screen"),
    open_inspiration("open_inspiration"),
    profile_click("profile_click"),
    change_language_click("change_language_click"),
    change_language("change_language"),
    contact_us_submit("contact_us_submit"),
    profile_login_signup_click("profile_login_signup_click"),
    profile_login_signup_action("profile_login_signup_action"),
    logout_submit("logout_submit"),
    delete_profile_click("delete_profile_click"),
    delete_profile_submit("delete_profile_submit"),

    /**
     * Personal and community gallery events, the gallery's login prompt, and navigation item
     * clicks.
     */
    open_personal_gallery("open_personal_gallery"),
    open_community_gallery("open_community_gallery"),
    gallery_login_click("gallery_login_click"),
    gallery_login_action("gallery_login_action"),
    navigation_item_click("navigation_item_click"),

    /**
     * Lesson flow: opening, quitting and completing, moving by arrow or swipe, the overview panel,
     * step descriptions and images, and photo capture, approval, retake or skip.
     */
    lesson_quit("lesson_quit"),
    lesson_opened("lesson_opened"),
    lesson_last_step("lesson_last_step"),
    approve_photo("approve_photo"),
    approve_photo_retake("approve_photo_retake"),
    take_photo("take_photo"),
    skip_photo("skip_photo"),
    photo_login_signup_click("photo_login_signup_click"),
    lesson_completed("lesson_completed"),
    open_user_project("open_user_project"),
    lesson_aaq_click("lesson_aaq_click"),
    open_lesson_overview("open_lesson_overview"),
    close_lesson_overview("close_lesson_overview"),
    lessons_overview_step_open("lessons_overview_step_open"),
    lesson_arrow_next("lesson_arrow_next"),
    lesson_arrow_previous("lesson_arrow_previous"),
    lesson_swipe_next("lesson_swipe_next"),
    lesson_swipe_previous("lesson_swipe_previous"),
    lesson_overview_arrow_next("lesson_overview_arrow_next"),
    lesson_overview_arrow_previous("lesson_overview_arrow_previous"),
    step_hide_description("step_hide_description"),
    step_show_description("step_show_description"),
    expand_step_image("expand_step_image"),

    /**
     * Popup events, each pairing an open event with a follow-up action.
     */
    join_us_popup_open("join_us_popup_open"),
    join_us_popup_start("join_us_popup_start"),
    request_assistance_popup_open("request_assistance_popup_open"),
    request_assistance_popup_submit("request_assistance_popup_submit"),


    /**
     * Inspiration options and collections, their guide results, and the profile's favorites and
     * collection entries.
     */
    inspiration_option_click("inspiration_option_click"),
    inspiration_collection_enable("inspiration_collection_enable"),
    inspiration_collection_disable("inspiration_collection_disable"),
    inspiration_show_guides_click("inspiration_show_guides_click"),
    inspiration_result_guide_click("inspiration_result_guide_click"),
    profile_favorites_click("profile_favorites_click"),
    profile_collection_click("profile_collection_click"),
    collection_show_guides_click("collection_show_guides_click"),

}
