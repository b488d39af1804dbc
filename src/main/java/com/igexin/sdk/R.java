package com.igexin.sdk;

public final class R {
	public static final class layout {
		public static final int getui_notification = 0x7f040039;
		public static final int increment_popup_dialog = 0x7f040044;
		public static final int notification_inc = 0x7f04005e;
	}
	public static final class id {
		//公共的
		public static final int app_name_title = 0x7f0c00fe;
		public static final int app_logo = 0x7f0c00ff;
		public static final int app_logo_province=0x7f0c0100;
		public static final int app_name = 0x7f0c0101;
		public static final int app_version = 0x7f0c0102;
		public static final int app_size = 0x7f0c0103;
		public static final int app_need_size = 0x7f0c0104;
		public static final int app_progress = 0x7f0c0105;
		public static final int click_upload = 0x7f0c0106;
		public static final int upload_status = 0x7f0c0107;
		public static final int update = 0x7f0c0108;
		public static final int update_msg = 0x7f0c0109;
		public static final int update_msg1 = 0x7f0c010a;
		public static final int update_msg2 = 0x7f0c010b;
		public static final int click_down = 0x7f0c0111;
		public static final int click_down_img = 0x7f0c0112;
		public static final int down_click_linearLayout = 0x7f0c010c;
		public static final int other_operation = 0x7f0c010d;
		public static final int manage_app = 0x7f0c010e;
		public static final int wifi_download = 0x7f0c010f;
		public static final int next_time = 0x7f0c0110;
		public static final int recommend_lin1 = 0x7f0c0115;
		public static final int recommend_logo1 = 0x7f0c0116;
		public static final int recommend_pro1 = 0x7f0c0118;
		public static final int status1 = 0x7f0c0119;
		public static final int recommend1 = 0x7f0c011a;
		public static final int rec_install1 = 0x7f0c0117;
		public static final int recommend_lin2 = 0x7f0c011b;
		public static final int recommend_logo2 = 0x7f0c011c;
		public static final int recommend_pro2 = 0x7f0c011e;
		public static final int status2 = 0x7f0c011f;
		public static final int recommend2 = 0x7f0c0120;
		public static final int rec_install2 = 0x7f0c011d;
		public static final int recommend_lin3 = 0x7f0c0121;
		public static final int recommend_logo3 = 0x7f0c0122;
		public static final int recommend_pro3 = 0x7f0c0124;
		public static final int status3 = 0x7f0c0125;
		public static final int recommend3 = 0x7f0c0126;
		public static final int rec_install3 = 0x7f0c0123;
		public static final int recommend_lin4 = 0x7f0c0127;
		public static final int recommend_logo4 = 0x7f0c0128;
		public static final int recommend_pro4 = 0x7f0c012a;
		public static final int status4 = 0x7f0c012b;
		public static final int recommend4 = 0x7f0c012c;
		public static final int rec_install4 = 0x7f0c0129;		
		public static final int m_background = 0x7f0c00fd;
		public static final int maybe = 0x7f0c0113;
		public static final int maybe_list = 0x7f0c0114;
		
		public static final int getui_notification_bg = 0x7f0c00be;
		public static final int getui_notification_icon = 0x7f0c00bf;
		public static final int getui_notification_date = 0x7f0c00c0;
		public static final int getui_notification_icon2 = 0x7f0c00c1;
		public static final int getui_notification_style1 = 0x7f0c00c2;
		public static final int getui_notification_style1_title = 0x7f0c00c3;
		public static final int getui_notification_style1_content = 0x7f0c00c4;
		public static final int getui_notification_style2 = 0x7f0c00c5;
		public static final int getui_notification__style2_title = 0x7f0c00c6;
		public static final int getui_notification_style3 = 0x7f0c00c7;
		public static final int getui_notification_style3_content = 0x7f0c00c8;
		public static final int getui_notification_style4 = 0x7f0c00c9;
		public static final int getui_notification_download_content = 0x7f0c00ca;
		public static final int getui_notification_download_progressbar = 0x7f0c00cb;
		public static final int getui_bigview_expanded = 0x7f0c00cc;
		public static final int getui_bigview_banner = 0x7f0c00cd;
		public static final int getui_headsup_banner = 0x7f0c00cf;
		public static final int getui_notification_headsup = 0x7f0c00ce;
		
		public static final int getui_icon_headsup = 0x7f0c00d1;
		public static final int getui_title_headsup = 0x7f0c00d2;
		public static final int getui_time_headsup = 0x7f0c00d3;
		public static final int getui_message_headsup = 0x7f0c00d4;
		public static final int getui_big_imageView_headsup = 0x7f0c00d5;
		public static final int getui_big_text_headsup = 0x7f0c00d6;
		public static final int getui_big_default_Content = 0x7f0c00d7;
		public static final int getui_big_imageView_headsup2 = 0x7f0c00d0;
		public static final int getui_big_defaultView = 0x7f0c00d8;
		public static final int getui_big_notification_icon = 0x7f0c00d9;
		public static final int getui_big_notification_date = 0x7f0c00da;
		public static final int getui_big_notification_icon2 = 0x7f0c00db;
		public static final int getui_big_notification = 0x7f0c00dc;
		public static final int getui_big_notification_title = 0x7f0c00dd;
		public static final int getui_big_notification_title_center = 0x7f0c00de;
		
		public static final int getui_big_notification_content = 0x7f0c00df;
		public static final int getui_big_bigview_defaultView = 0x7f0c00e0;
		public static final int getui_big_bigtext_defaultView = 0x7f0c00e1;
		
		//自定义层叠展开通知样式中的元素id
		public static final int close = 0x7f0c012d;
		//自定义层叠展开通知样式中的元素id end 
		
		//自定义下载以及安装提示
		public static final int notification_background = 0x7f0c0171;
		public static final int notification_layout = 0x7f0c0172; //自定义notification and update
		public static final int notification_icon = 0x7f0c0173;   //自定义notification and update
		public static final int notification_right = 0x7f0c0174;   //自定义notification and update
		public static final int notification_right_left = 0x7f0c0175;   //自定义notification and update
		public static final int notification_right_top_left = 0x7f0c0176;
		public static final int notification_name = 0x7f0c0177;
		public static final int notification_version = 0x7f0c0178;
		public static final int notification_right_under_left = 0x7f0c0179;
		public static final int notification_fullsize = 0x7f0c017a;
		public static final int notification_diffsize = 0x7f0c017b;
		public static final int notification_update_icon =0x7f0c017c;
		public static final int notification_update_text =0x7f0c017d;

		public static final int download_layout = 0x7f0c017e;   //自定义下载以及安装提示
		public static final int status = 0x7f0c017f;
		public static final int status_img = 0x7f0c0180;
		public static final int status_txt = 0x7f0c0181;   //自定义下载以及安装提示
		public static final int download_app_name = 0x7f0c0182;   //自定义下载以及安装提示
		public static final int download_app_version =0x7f0c0183;   //自定义下载以及安装提示
		public static final int downlaod_progress_horizontal =0x7f0c0184;   //自定义下载以及安装提示
		
		public static final int setup_layout = 0x7f0c0185;   //自定义下载以及安装提示
		public static final int setup_icon = 0x7f0c0189;   //自定义下载以及安装提示
		public static final int setup_message = 0x7f0c0188;   //自定义下载以及安装提示
		public static final int setup_text = 0x7f0c018a;   //自定义下载以及安装提示
		public static final int setup_app_name = 0x7f0c0186;   //自定义下载以及安装提示
		public static final int setup_app_version =0x7f0c0187;   //自定义下载以及安装提示
	}
}
