/*
 * Builds a themed context-menu dialog with a title, eight item labels and a "set ring" label.
 * Builder collects the label strings, the theme and an ItemClickListener. create() inflates the
 * menu layout, writes every label into its TextView, and, when a listener is set, registers the
 * Builder itself as the click handler of all nine label views. Builder.onClick then forwards a
 * click on any of those views to ItemClickListener. The builder never dismisses the dialog.
 */
package com.lordavia.ringtonemaker.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordavia.xiaomi.ringtonemaker.R;

/**
 * 需要 findView中先 .setOnClickListener(this);
 *
 */
public class ContextMenuDialog extends Dialog {

	public ContextMenuDialog(Context context) {
		super(context);
	}

	/**
	 * The theme resource is handed straight to Dialog. create() always uses this constructor with
	 * the builder's themeResId.
	 */
	public ContextMenuDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * A single Builder is the click listener for every item view of the dialog it creates, so it
	 * stays reachable for as long as that dialog does.
	 */
	public static class Builder implements View.OnClickListener {
		private Context context;
		private String title;
		private View customView;
		private int themeResId;
		/**
		 * Any label whose setter is never called stays null, and TextView.setText(null) shows it
		 * as empty text.
		 */
		private String item1Text, item2Text, item3Text, item4Text, item5Text, item6Text,item7Text,item8Text, setRingText;
		private ItemClickListener itemClickListener;

		public Builder(Context context, int themeResId) {
			this.context = context;
			this.themeResId = themeResId;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setItem1(int resId) {
			// resId must name a plain string resource. getText returns a styled CharSequence, not
			// a String, for text with markup, and the cast would then throw a ClassCastException.
			this.item1Text = (String) context.getText(resId);
			return this;
		}

		public Builder setItem2(int resId) {
			this.item2Text = (String) context.getText(resId);
			return this;
		}

		public Builder setItem3(int resId) {
			this.item3Text = (String) context.getText(resId);
			return this;
		}

		public Builder setItem4(int resId) {
			this.item4Text = (String) context.getText(resId);
			return this;
		}

		public Builder setItem5(int resId) {
			this.item5Text = (String) context.getText(resId);
			return this;
		}

		public Builder setItem6(int resId) {
			this.item6Text = (String) context.getText(resId);
			return this;
		}

		public Builder setItem7(int resId) {
			this.item7Text = (String) context.getText(resId);
			return this;
		}

		public Builder setItem8(int resId) {
			this.item8Text = (String) context.getText(resId);
			return this;
		}

		public Builder setSetRingText(int resId) {
			this.setRingText = (String) context.getText(resId);
			return this;
		}

		public Builder setCustomView(View customView) {
			this.customView = customView;
			return this;
		}

		/**
		 * The argument is the TextView that was clicked. Callers tell the items apart by
		 * view.getId() against the tv_item and tv_setRing ids.
		 */
		public interface ItemClickListener {
			void onClick(View view);
		}

		public Builder setItemClickListener(ItemClickListener itemClickListener) {
			this.itemClickListener = itemClickListener;
			return this;
		}

		public ContextMenuDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
					                                                                    .LAYOUT_INFLATER_SERVICE);
			final ContextMenuDialog dialog = new ContextMenuDialog(context, themeResId);
			// A tap outside the menu cancels the dialog.
			dialog.setCanceledOnTouchOutside(true);
			View layout = inflater.inflate(R.layout.layout_context_menu, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
					                                                         .MATCH_PARENT,
			                                                         ViewGroup.LayoutParams
					                                                         .MATCH_PARENT));

			((TextView) layout.findViewById(R.id.tv_title)).setText(title);
			((TextView) layout.findViewById(R.id.tv_item1)).setText(item1Text);
			((TextView) layout.findViewById(R.id.tv_item2)).setText(item2Text);
			((TextView) layout.findViewById(R.id.tv_item3)).setText(item3Text);
			((TextView) layout.findViewById(R.id.tv_item4)).setText(item4Text);
			((TextView) layout.findViewById(R.id.tv_item5)).setText(item5Text);
			((TextView) layout.findViewById(R.id.tv_item6)).setText(item6Text);
			((TextView) layout.findViewById(R.id.tv_item7)).setText(item7Text);
			((TextView) layout.findViewById(R.id.tv_item8)).setText(item8Text);
			((TextView) layout.findViewById(R.id.tv_setRing)).setText(setRingText);
			// Without a listener none of the labels gets a click handler, so onClick below is only
			// ever reached when itemClickListener is set.
			if (itemClickListener != null) {
				layout.findViewById(R.id.tv_item1).setOnClickListener(this);
				layout.findViewById(R.id.tv_item2).setOnClickListener(this);
				layout.findViewById(R.id.tv_item3).setOnClickListener(this);
				layout.findViewById(R.id.tv_item4).setOnClickListener(this);
				layout.findViewById(R.id.tv_item5).setOnClickListener(this);
				layout.findViewById(R.id.tv_item6).setOnClickListener(this);
				layout.findViewById(R.id.tv_item7).setOnClickListener(this);
				layout.findViewById(R.id.tv_item8).setOnClickListener(this);
				layout.findViewById(R.id.tv_setRing).setOnClickListener(this);
			}
			// setContentView replaces the content added above with the same inflated layout, so
			// the dialog ends up showing this layout.
			dialog.setContentView(layout);
			return dialog;
		}

		@Override
		public void onClick(View view) {
			// The switch on R.id values compiles only because they are constant ints in this
			// module's R class.
			switch (view.getId()) {
			case R.id.tv_item1:
			case R.id.tv_item2:
			case R.id.tv_item3:
			case R.id.tv_item4:
			case R.id.tv_item5:
			case R.id.tv_item6:
			case R.id.tv_item7:
			case R.id.tv_item8:
			case R.id.tv_setRing:
				// The listener is called while the dialog is still showing. Closing the menu is up
				// to the listener, because the Builder keeps no reference to the dialog.
				itemClickListener.onClick(view);
				break;
			// A click from any other view is ignored.
			default:
			}
		}
	}
}
