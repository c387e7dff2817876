/*
 * Builds a plain-text ACTION_SEND intent for a quote and either offers it through the system
 * chooser or sends it straight to WhatsApp; copying puts the quote on the clipboard and confirms
 * with a toast.
 */
package com.soltetix.citations.util;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * The text actions of a quote: share through the system chooser, copy, and send to WhatsApp.
 */
public class TextUtil {

	private static Intent textIntent(String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		return intent;
	}

	public static void shareStatus(Context context, String text) {
		context.startActivity(Intent.createChooser(textIntent(text), "Share via"));
	}

	public static void copyStatus(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// "status" is only the clip's label; the pasted text is the quote.
		clipboard.setPrimaryClip(ClipData.newPlainText("status", text));
		Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();
	}

	public static void shareStatusWApp(Context context, String text) {
		Intent intent = textIntent(text);
		intent.setPackage("com.whatsapp");
		try {
			// With the package set, the intent resolves only to WhatsApp; when no such app exists,
			// startActivity throws and the catch shows a toast instead.
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
		}
	}
}
