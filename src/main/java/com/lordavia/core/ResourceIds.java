/*
 * Groups resource ids into nested final classes by kind (attributes, styles, strings, layouts,
 * integers, view ids, drawables, dimensions, colors, booleans and styleables), so code can look
 * resources up by a fixed int. Each int field is a compile-time constant, so javac copies its
 * value into every class that reads it. After a value changes, every class that uses it must be
 * recompiled, or it keeps the old number. StyleableIds ties the kinds together: its int arrays
 * list attribute ids, and its index constants give each attribute's position within one array.
 */
package com.lordavia.core;

/**
 * 本类提供了常量来获得引用资源
 */
public final class ResourceIds {

    /**
     * Attribute ids. StyleableIds builds its arrays from these, so changing a value here also
     * changes the array contents, while the styleable index constants stay the same.
     */
    public static final class AttrIds {

        /**
         * Each value is used as a resource id, so it has to equal the id the packaged resources
         * assign to that name. If it does not, a lookup hits another resource or finds none.
         */
        public static final int coordinatorLayoutStyle = 0x7f030061;

        public static final int font = 0x7f030075;
        public static final int fontProviderAuthority = 0x7f030077;
        public static final int fontProviderCerts = 0x7f030078;
        public static final int fontProviderFetchStrategy = 0x7f030079;
        public static final int fontProviderFetchTimeout = 0x7f03007a;
        public static final int fontProviderPackage = 0x7f03007b;
        public static final int fontProviderQuery = 0x7f03007c;
        public static final int fontStyle = 0x7f03007d;
        public static final int fontWeight = 0x7f03007e;
        public static final int keylines = 0x7f03008e;
        public static final int layout_anchor = 0x7f030090;
        public static final int layout_anchorGravity = 0x7f030091;
        public static final int layout_behavior = 0x7f030092;
        public static final int layout_dodgeInsetEdges = 0x7f030093;
        public static final int layout_insetEdge = 0x7f030094;
        public static final int layout_keyline = 0x7f030095;
        public static final int statusBarBackground = 0x7f0300d3;

    }

    /**
     * Style ids, passed wherever a style resource id is expected.
     */
    public static final class StyleIds {

        public static final int TextAppearance_Compat_Notification = 0x7f0e00f2;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0e00f3;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0e00f4;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0e00f5;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0e00f6;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f0e00f7;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0e00f8;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0e00f9;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0e00fa;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0e00fb;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0e0164;
        public static final int Widget_Compat_NotificationActionText = 0x7f0e0165;
        public static final int Widget_Support_CoordinatorLayout = 0x7f0e0166;
    }

    /**
     * String ids. The text itself is read through a Context's Resources, so it can depend on the
     * current configuration.
     */
    public static final class StringIds {

        public static final int ad_cn = 0x7f0d001e;

        public static final int status_bar_notification_info_overflow = 0x7f0d00aa;
    }

    /**
     * Layout ids, inflated into view trees, for example through LayoutInflater.
     */
    public static final class LayoutIds {

        public static final int notification_action = 0x7f0a0041;
        public static final int notification_action_tombstone = 0x7f0a0042;
        public static final int notification_media_action = 0x7f0a0043;
        public static final int notification_media_cancel_action = 0x7f0a0044;
        public static final int notification_template_big_media = 0x7f0a0045;
        public static final int notification_template_big_media_custom = 0x7f0a0046;
        public static final int notification_template_big_media_narrow = 0x7f0a0047;
        public static final int notification_template_big_media_narrow_custom = 0x7f0a0048;
        public static final int notification_template_custom_big = 0x7f0a0049;
        public static final int notification_template_icon_group = 0x7f0a004a;
        public static final int notification_template_lines_media = 0x7f0a004b;
        public static final int notification_template_media = 0x7f0a004c;
        public static final int notification_template_media_custom = 0x7f0a004d;
        public static final int notification_template_part_chronometer = 0x7f0a004e;
        public static final int notification_template_part_time = 0x7f0a004f;
    }

    /**
     * These are ids of integer resources, not the integers themselves. The actual value has to be
     * read through Resources.getInteger before use.
     */
    public static final class IntegerIds {

        public static final int cancel_button_image_alpha = 0x7f090002;

        public static final int status_bar_notification_info_maxnum = 0x7f090005;
    }

    /**
     * View ids, passed to findViewById and similar lookups. A lookup with an id that no view in
     * the tree carries returns null.
     */
    public static final class IdIds {

        public static final int action0 = 0x7f08000a;
        public static final int action_container = 0x7f080013;
        public static final int action_divider = 0x7f080015;
        public static final int action_image = 0x7f080017;
        public static final int action_text = 0x7f080021;
        public static final int actions = 0x7f080022;

        public static final int ad_action_btn = 0x7f080024;
        public static final int ad_adhub_price = 0x7f080025;
        public static final int ad_adhub_stars = 0x7f080026;
        public static final int ad_adhub_store_advertiser = 0x7f080027;
        public static final int ad_baidu_logo = 0x7f080028;
        public static final int ad_body = 0x7f080029;
        public static final int ad_choices_container = 0x7f08002a;
        public static final int ad_container = 0x7f08002b;
        public static final int ad_group_image1 = 0x7f08002c;
        public static final int ad_group_image2 = 0x7f08002d;
        public static final int ad_group_image3 = 0x7f08002e;
        public static final int ad_icon = 0x7f080030;
        public static final int ad_image_group = 0x7f080031;
        public static final int ad_media = 0x7f080032;
        public static final int ad_popularize = 0x7f080033;
        public static final int ad_social_context = 0x7f080034;
        public static final int ad_sponsored_label = 0x7f080035;
        public static final int ad_title = 0x7f080036;


        public static final int async = 0x7f080041;
        public static final int blocking = 0x7f080043;
        public static final int bottom = 0x7f080044;

        public static final int cancel_action = 0x7f080058;
        public static final int chronometer = 0x7f08005e;

        public static final int end = 0x7f080072;
        public static final int end_padder = 0x7f080073;

        public static final int forever = 0x7f080083;

        public static final int icon = 0x7f080089;
        public static final int icon_group = 0x7f08008a;
        public static final int info = 0x7f08008f;
        public static final int italic = 0x7f080090;

        public static final int left = 0x7f080094;
        public static final int line1 = 0x7f080097;
        public static final int line3 = 0x7f080098;

        public static final int media_actions = 0x7f0800af;

        public static final int none = 0x7f0800b5;
        public static final int normal = 0x7f0800b6;
        public static final int notification_background = 0x7f0800b7;
        public static final int notification_main_column = 0x7f0800b8;
        public static final int notification_main_column_container = 0x7f0800b9;

        public static final int right = 0x7f0800cb;
        public static final int right_icon = 0x7f0800cc;
        public static final int right_side = 0x7f0800cd;

        public static final int start = 0x7f0800fc;
        public static final int status_bar_latest_event_content = 0x7f0800ff;

        public static final int tag_transition_group = 0x7f080103;
        public static final int text = 0x7f080106;
        public static final int text2 = 0x7f080107;
        public static final int time = 0x7f08010a;
        public static final int title = 0x7f08010f;
        public static final int top = 0x7f080112;
    }

    /**
     * Drawable ids, turned into Drawable objects through Resources or a Context where they are
     * used.
     */
    public static final class DrawableIds {

        public static final int notification_action_background = 0x7f0700a3;
        public static final int notification_bg = 0x7f0700a4;
        public static final int notification_bg_low = 0x7f0700a5;
        public static final int notification_bg_low_normal = 0x7f0700a6;
        public static final int notification_bg_low_pressed = 0x7f0700a7;
        public static final int notification_bg_normal = 0x7f0700a8;
        public static final int notification_bg_normal_pressed = 0x7f0700a9;
        public static final int notification_icon_background = 0x7f0700aa;
        public static final int notification_template_icon_bg = 0x7f0700ab;
        public static final int notification_template_icon_low_bg = 0x7f0700ac;
        public static final int notification_tile_bg = 0x7f0700ad;
        public static final int notify_panel_notification_icon_bg = 0x7f0700ae;
    }

    /**
     * Dimension ids. Reading one through Resources converts the stored dimension into pixels for
     * the current display density.
     */
    public static final class DimenIds {
        public static final int compat_button_inset_horizontal_material = 0x7f060050;
        public static final int compat_button_inset_vertical_material = 0x7f060051;
        public static final int compat_button_padding_horizontal_material = 0x7f060052;
        public static final int compat_button_padding_vertical_material = 0x7f060053;
        public static final int compat_control_corner_material = 0x7f060054;


        public static final int notification_action_icon_size = 0x7f060061;
        public static final int notification_action_text_size = 0x7f060062;
        public static final int notification_big_circle_margin = 0x7f060063;
        public static final int notification_content_margin_start = 0x7f060064;
        public static final int notification_large_icon_height = 0x7f060065;
        public static final int notification_large_icon_width = 0x7f060066;
        public static final int notification_main_column_padding_top = 0x7f060067;
        public static final int notification_media_narrow_margin = 0x7f060068;
        public static final int notification_right_icon_size = 0x7f060069;
        public static final int notification_right_side_padding_top = 0x7f06006a;
        public static final int notification_small_icon_background_padding = 0x7f06006b;
        public static final int notification_small_icon_size_as_large = 0x7f06006c;
        public static final int notification_subtext_size = 0x7f06006d;
        public static final int notification_top_pad = 0x7f06006e;
        public static final int notification_top_pad_large_text = 0x7f06006f;
    }

    /**
     * Color ids. The id is not itself a color, so the color value has to be read through Resources
     * before use.
     */
    public static final class ColorIds {
        public static final int notification_action_color_filter = 0x7f050048;
        public static final int notification_icon_bg_color = 0x7f050049;
        public static final int notification_material_background_media_default_color = 0x7f05004a;
        public static final int primary_text_default_material_dark = 0x7f050050;
        public static final int ripple_material_light = 0x7f050055;
        public static final int secondary_text_default_material_dark = 0x7f050056;
        public static final int secondary_text_default_material_light = 0x7f050057;
    }

    /**
     * Boolean resource ids, read through Resources.getBoolean. The stored value can differ per
     * configuration.
     */
    public static final class BoolIds {

        public static final int abc_action_bar_embed_tabs = 0x7f040000;
    }

    /**
     * Styleable arrays and their index constants. An array is passed to obtainStyledAttributes,
     * and each index constant picks its attribute out of the TypedArray that call returns. An
     * index constant must equal its attribute's position in its own array. Reordering, inserting
     * or removing an array entry therefore means renumbering every index constant that follows it.
     */
    public static final class StyleableIds {
        /**
         * Indexes into CoordinatorLayout, matching the array order below: keylines at 0,
         * statusBarBackground at 1.
         */
        public static final int CoordinatorLayout_keylines = 0x00000000;
        public static final int CoordinatorLayout_statusBarBackground = 0x00000001;
        /**
         * Indexes into CoordinatorLayout_Layout, not CoordinatorLayout. Index 0 appears again
         * because each array counts from zero, so an index only means something with the
         * TypedArray from its own array. For example, CoordinatorLayout_Layout_layout_behavior is
         * 3, and entry 3 of CoordinatorLayout_Layout is AttrIds.layout_behavior.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0x00000000;
        public static final int CoordinatorLayout_Layout_layout_anchor = 0x00000001;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 0x00000002;
        public static final int CoordinatorLayout_Layout_layout_behavior = 0x00000003;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 0x00000004;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 0x00000005;
        public static final int CoordinatorLayout_Layout_layout_keyline = 0x00000006;
        /**
         * Two app attributes, read through the CoordinatorLayout_keylines and
         * CoordinatorLayout_statusBarBackground indexes.
         */
        public static final int[] CoordinatorLayout = {
                AttrIds.keylines, AttrIds.statusBarBackground
        };
        /**
         * Mixes one platform attribute, android.R.attr.layout_gravity at index 0, with six app
         * attributes at indexes 1 to 6. One obtainStyledAttributes call therefore reads both
         * namespaces.
         */
        public static final int[] CoordinatorLayout_Layout = {
                android.R.attr.layout_gravity, AttrIds.layout_anchor, AttrIds.layout_anchorGravity, AttrIds.layout_behavior,
                AttrIds.layout_dodgeInsetEdges, AttrIds.layout_insetEdge, AttrIds.layout_keyline
        };
        /**
         * Six font provider attributes. The FontFamily_* constants below give their positions, 0
         * to 5, in the same order.
         */
        public static final int[] FontFamily = {
                AttrIds.fontProviderAuthority, AttrIds.fontProviderCerts, AttrIds.fontProviderFetchStrategy,
                AttrIds.fontProviderFetchTimeout, AttrIds.fontProviderPackage, AttrIds.fontProviderQuery
        };
        public static final int FontFamily_fontProviderAuthority = 0x00000000;
        public static final int FontFamily_fontProviderCerts = 0x00000001;
        public static final int FontFamily_fontProviderFetchStrategy = 0x00000002;
        public static final int FontFamily_fontProviderFetchTimeout = 0x00000003;
        public static final int FontFamily_fontProviderPackage = 0x00000004;
        public static final int FontFamily_fontProviderQuery = 0x00000005;
        /**
         * Holds three platform font attributes at indexes 0 to 2 and three app font attributes at
         * indexes 3 to 5. The returned TypedArray therefore carries both sets, and the caller
         * chooses which index to read.
         */
        public static final int[] FontFamilyFont = {
                android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle,
                AttrIds.font, AttrIds.fontStyle, AttrIds.fontWeight
        };
        /**
         * The platform entries run font 0, fontWeight 1, fontStyle 2, while the app entries run
         * font 3, fontStyle 4, fontWeight 5. Adding 3 to a platform index does not give the
         * matching app index for weight or style: android_fontWeight is 1, but fontWeight is 5,
         * not 4.
         */
        public static final int FontFamilyFont_android_font = 0x00000000;
        public static final int FontFamilyFont_android_fontWeight = 0x00000001;
        public static final int FontFamilyFont_android_fontStyle = 0x00000002;
        public static final int FontFamilyFont_font = 0x00000003;
        public static final int FontFamilyFont_fontStyle = 0x00000004;
        public static final int FontFamilyFont_fontWeight = 0x00000005;
    }


}
