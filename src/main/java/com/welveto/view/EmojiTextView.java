package com.welveto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView for message bodies; the platform draws the emoji. */
public class EmojiTextView extends TextView {

	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEmojiText(CharSequence text) {
		setText(text);
	}
}
