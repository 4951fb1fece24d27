package com.brasanix.autogen;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.brasanix.autogen.base.api.BulletinRestfulApiRequester;
import com.brasanix.autogen.base.api.CommentRestfulApiRequester;
import com.brasanix.autogen.base.api.ConfigRestfulApiRequester;
import com.brasanix.autogen.base.api.FavoriteRestfulApiRequester;
import com.brasanix.autogen.base.api.InfoCenterRestfulApiRequester;
import com.brasanix.autogen.base.api.MusicRestfulApiRequester;
import com.brasanix.autogen.base.api.MyGalleryRestfulApiRequester;
import com.brasanix.autogen.base.api.PublicGalleryRestfulApiRequester;
import com.brasanix.autogen.base.api.SearchRestfulApiRequester;
import com.brasanix.autogen.base.api.VideoRestfulApiRequester;
import com.brasanix.autogen.base.api.WeiboRestfulApiRequester;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Each requester's calls reach the content server stand-in with their params. */
public class RestfulApiRequestersTest extends AppTestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The answer's total, then the field of its rows, one after another. */
    private static String rows(String answer, String field) throws Exception {
        JSONObject json = new JSONObject(answer);
        StringBuilder rows = new StringBuilder(json.getInt("rs") + ":" + json.getInt("total_num"));
        for (int i = 0; i < json.getJSONArray("list").length(); i++) {
            rows.append(' ').append(json.getJSONArray("list").getJSONObject(i).get(field));
        }
        return rows.toString();
    }

    @Test
    public void bulletin() throws Exception {
        assertEquals("1:1 Welcome to the app", rows(BulletinRestfulApiRequester.getBulletin(1, context), "title"));
    }

    @Test
    public void commentsAreListedAndAdded() throws Exception {
        assertEquals("1:1 x", rows(CommentRestfulApiRequester.addComent(0, "auto_video", "3", "Video 3",
                "x", "http://media.appserver.example/v3.mp4", 7, context), "comment"));
        assertEquals("1:1 7", rows(CommentRestfulApiRequester.getCommentModels(0, "auto_video", "3", 1, 25,
                context), "topicUserId"));
    }

    @Test
    public void config() throws Exception {
        assertEquals("1:1 1", rows(ConfigRestfulApiRequester.getConfigInfo(context, 0), "version"));
        assertEquals("1:1 Videos", rows(ConfigRestfulApiRequester.getSubNav(context, 1), "title"));
    }

    @Test
    public void favoriteIsAddedAndRemoved() throws Exception {
        assertEquals("1:1 9", rows(FavoriteRestfulApiRequester.addFavorite(context, 0, 1, 9, "Videos"), "objectId"));
        assertEquals(1, new JSONObject(FavoriteRestfulApiRequester.RemoveFavorite(context, 0, 1, 9, "Videos")).getInt("total_num"));
        assertEquals(0, new JSONObject(FavoriteRestfulApiRequester.RemoveFavorite(context, 0, 1, 9, "Videos")).getInt("rs"));
    }

    @Test
    public void infoCenter() throws Exception {
        assertEquals("1:1 1", rows(InfoCenterRestfulApiRequester.getInfoCenterModels(3, 1, 1, 10, context), "inforId"));
        assertEquals("1:1 All the news of the day", rows(InfoCenterRestfulApiRequester.getInfoCenterDetail(1L, context), "content"));
    }

    @Test
    public void music() throws Exception {
        assertEquals("1:3 Song 3", rows(MusicRestfulApiRequester.getMusicList(context, 2, 2, 2), "title"));
        assertEquals("1:1 The first song", rows(MusicRestfulApiRequester.getMusicDescription(context, 101), "description"));
    }

    @Test
    public void myGallery() throws Exception {
        assertEquals("1:1 Harbour", rows(MyGalleryRestfulApiRequester.getGalleryModels(context, "4", "1", 1, 10), "title"));
        assertEquals("1:1 The harbour at dawn", rows(MyGalleryRestfulApiRequester.getGalleryModelById(context, 1L), "description"));
    }

    @Test
    public void publicGalleryTakesAnUploadedPicture() throws Exception {
        File picture = File.createTempFile("beach", ".png");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        assertEquals("1:1 " + picture.getName(), rows(PublicGalleryRestfulApiRequester.uploadPicture(context,
                picture.getPath(), "Beach day", "sea", 5, "phone", 0), "fileName"));
        assertEquals("1:2 Sunset Beach day", rows(PublicGalleryRestfulApiRequester.getGalleryModels(context, "5", 1, 10), "desc"));
        assertEquals("1:1 Sunset", rows(PublicGalleryRestfulApiRequester.getGalleryModelById(context, 1L), "desc"));
    }

    @Test
    public void searchMatchesTheKeywordInTitles() throws Exception {
        assertEquals("1:1 Boats of the year", rows(SearchRestfulApiRequester.getSearchInfoList(context, 1, "Boats", 1, 10), "title"));
    }

    @Test
    public void video() throws Exception {
        assertEquals("1:30 Video 26 Video 27 Video 28 Video 29 Video 30",
                rows(VideoRestfulApiRequester.getVideoList(context, 1, 2, 25), "title"));
        assertEquals("1:1 The full story of video 2", rows(VideoRestfulApiRequester.getVideoDescription(context, 2), "description"));
    }

    @Test
    public void weibo() throws Exception {
        assertEquals("1:1 w1", rows(WeiboRestfulApiRequester.getWeiboModels(6, 1, 1, 10, context), "weiboId"));
        assertEquals("1:1 3", rows(WeiboRestfulApiRequester.getWeiboDetail("w1", context), "reposts"));
    }
}
