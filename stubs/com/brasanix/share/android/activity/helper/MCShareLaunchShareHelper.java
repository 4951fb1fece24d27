package com.brasanix.share.android.activity.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the maker's share library (stubs/): hands the text, the picture URL and the link to
 * Android's share chooser.
 */
public class MCShareLaunchShareHelper {

    public static void shareContentWithImageUrl(String content, String imageUrl, String link,
            String imagePath, Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, content + " " + link);
        send.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUrl));
        Intent chooser = Intent.createChooser(send, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
