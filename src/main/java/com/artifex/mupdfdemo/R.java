package com.artifex.mupdfdemo;

public final class R {
	public static final class animator {
		public static final int info = 0x7f020003;
		private animator() {}
	}
	public static final class color {
		public static final int busy_indicator = 0x7f060036;
		public static final int button_normal = 0x7f06003a;
		public static final int button_pressed = 0x7f06003b;
		public static final int canvas = 0x7f060047;
		public static final int page_indicator = 0x7f0600e7;
		public static final int seek_progress = 0x7f060150;
		public static final int seek_thumb = 0x7f060151;
		public static final int text_border_focused = 0x7f060168;
		public static final int text_border_normal = 0x7f060169;
		public static final int text_border_pressed = 0x7f06016a;
		public static final int text_normal = 0x7f06016c;
		public static final int text_pressed = 0x7f06016d;
		public static final int toolbar = 0x7f060173;
		private color() {}
	}
	public static final class drawable {
		public static final int button= 0x7f0800ae;
		public static final int busy = 0x7f0800ad;
		public static final int darkdenim3 = 0x7f080116;
		public static final int ic_annot= 0x7f080191;
		public static final int ic_annotation = 0x7f080192;
		public static final int ic_arrow_left = 0x7f080194;
		public static final int ic_arrow_right = 0x7f080195;
		public static final int ic_arrow_up = 0x7f080196;
		public static final int ic_cancel = 0x7f0801a0;
		public static final int ic_check = 0x7f0801a1;
		public static final int ic_clipboard = 0x7f0801a5;
		public static final int ic_dir = 0x7f0801ba;
		public static final int ic_doc = 0x7f0801bb;
		public static final int ic_highlight = 0x7f0801be;
		public static final int ic_link = 0x7f0801ce;
		public static final int ic_list = 0x7f0801cf;
		public static final int ic_magnifying_glass = 0x7f0801d1;
		public static final int ic_more = 0x7f0801d2;
		public static final int ic_pen = 0x7f0801d9;
		public static final int ic_print = 0x7f0801dd;
		public static final int ic_reflow = 0x7f0801e8;
		public static final int ic_select = 0x7f0801ea;
		public static final int ic_share = 0x7f0801f3;
		public static final int ic_strike = 0x7f0801f5;
		public static final int ic_trash = 0x7f08020a;
		public static final int ic_underline = 0x7f08020b;
		public static final int ic_updir = 0x7f08020c;
		public static final int page_num = 0x7f0802a3;
		public static final int search = 0x7f08046c;
		public static final int seek_progress= 0x7f080474;
		public static final int seek_thumb = 0x7f080475;
		public static final int tiled_background = 0x7f080585;
		private drawable() {}
	}
	
	public static final class id {
		public static final int acceptButton = 0x7f09001a;
		public static final int annotType = 0x7f090047;
		public static final int cancelAcceptButton = 0x7f090090;
		public static final int cancelAnnotButton = 0x7f090091;
		public static final int cancelDeleteButton = 0x7f090092;
		public static final int cancelMoreButton = 0x7f090093;
		public static final int cancelSearch = 0x7f090094;
		public static final int copyTextButton = 0x7f0900e8;
		public static final int deleteButton = 0x7f090110;
		public static final int deleteLabel = 0x7f090111;
		public static final int docNameText = 0x7f09012c;
		public static final int editAnnotButton = 0x7f090130;
		public static final int highlightButton = 0x7f09019e;
		public static final int icon = 0x7f0901a5;
		public static final int info = 0x7f0901cf;
		public static final int inkButton = 0x7f0901d2;
		public static final int linkButton = 0x7f0902d0;
		public static final int lowerButtons = 0x7f09030c;
		public static final int moreButton = 0x7f09032d;
		public static final int name = 0x7f09033d;
		public static final int outlineButton = 0x7f09035c;
		public static final int page = 0x7f09035f;
		public static final int pageNumber = 0x7f090360;
		public static final int pageSlider = 0x7f090361;
		public static final int printButton = 0x7f090399;
		public static final int reflowButton = 0x7f0904d0;
		public static final int searchBack = 0x7f090522;
		public static final int searchButton = 0x7f090523;
		public static final int searchForward = 0x7f090524;
		public static final int searchText = 0x7f090525;
		public static final int strikeOutButton = 0x7f090578;
		public static final int switcher = 0x7f0905c1;
		public static final int title = 0x7f0905e9;
		public static final int topBar0Main = 0x7f090609;
		public static final int topBar1Search = 0x7f09060a;
		public static final int topBar2Annot = 0x7f09060b;
		public static final int topBar3Delete = 0x7f09060c;
		public static final int topBar4More = 0x7f09060d;
		public static final int topBar5Accept = 0x7f09060e;
		public static final int underlineButton = 0x7f0906fd;
		public static final int webview = 0x7f090746;
		private id() {}
	}
	public static final class layout {
		public static final int buttons = 0x7f0c00b1;
		public static final int main= 0x7f0c016d;
		public static final int outline_entry = 0x7f0c0182;
		public static final int picker_entry = 0x7f0c0183;
		public static final int print_dialog = 0x7f0c019c;
		public static final int textentry= 0x7f0c021a;
		private layout() {}
	}
	public static final class string {
		public static final int accept = 0x7f100027;
		public static final int cancel= 0x7f100035;
		public static final int cannot_open_buffer = 0x7f100036;
		public static final int cannot_open_document = 0x7f100037;
		public static final int cannot_open_document_Reason = 0x7f100038;
		public static final int cannot_open_file_Path = 0x7f100039;
		public static final int choose_value = 0x7f10003c;
		public static final int copied_to_clipboard = 0x7f100043;
		public static final int copy = 0x7f100044;
		public static final int copy_text = 0x7f100045;
		public static final int copy_text_to_the_clipboard = 0x7f100046;
		public static final int delete = 0x7f100066;
		public static final int dismiss= 0x7f10006a;
		public static final int document_has_changes_save_them_ = 0x7f10006b;
		public static final int draw_annotation = 0x7f10006f;
		public static final int edit_annotations = 0x7f100072;
		public static final int enter_password = 0x7f100074;
		public static final int entering_reflow_mode = 0x7f100075;
		public static final int fill_out_text_field = 0x7f10007d;
		public static final int format_currently_not_supported = 0x7f100080;
		public static final int highlight = 0x7f100098;
		public static final int ink = 0x7f10009a;
		public static final int leaving_reflow_mode = 0x7f1000ac;
		public static final int more = 0x7f1000c9;
		public static final int no = 0x7f1000da;
		public static final int no_further_occurrences_found = 0x7f1000df;
		public static final int no_media_hint = 0x7f1000e0;
		public static final int no_media_warning = 0x7f1000e1;
		public static final int no_text_selected = 0x7f1000e5;
		public static final int nothing_to_save = 0x7f1000f0;
		public static final int not_supported= 0x7f1000ee;
		public static final int okay= 0x7f1000f2;
		public static final int outline_title = 0x7f1000f5;
		public static final int parent_directory = 0x7f1000f6;
		public static final int picker_title_App_Ver_Dir = 0x7f100102;
		public static final int print = 0x7f10013c;
		public static final int print_failed = 0x7f10013d;
		public static final int save = 0x7f10026d;
		public static final int search = 0x7f10026e;
		public static final int search_backwards = 0x7f10026f;
		public static final int search_document = 0x7f100270;
		public static final int search_forwards = 0x7f100271;
		public static final int searching_= 0x7f100273;
		public static final int select = 0x7f100274;
		public static final int select_text = 0x7f100276;
		public static final int strike_out = 0x7f1002ef;
		public static final int text_not_found= 0x7f1002f7;
		public static final int toggle_links = 0x7f10032c;
		public static final int toggle_reflow_mode = 0x7f10032d;
		public static final int underline = 0x7f100336;
		public static final int version = 0x7f10033e;
		public static final int yes = 0x7f10034c;
		private string() {}
	}
	public static final class style {
		public static final int AppTheme = 0x7f11000b;
		private style() {}
	}
	private R() {}
}
