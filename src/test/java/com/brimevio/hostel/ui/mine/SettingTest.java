/*
 * Checks the settings screen reached from the Mine tab: for each profile field, the edit must
 * reach the test server, the stored user and the screens that show it. Every test starts with
 * openSettings, which logs in, opens settings from Mine and waits for the birthday text, so the
 * profile reply is known to be applied. Sub-screens are opened through openFromSettings, which
 * pauses and stops the settings controller, and backToSettings restarts and resumes it, so each
 * check of settings runs after the same lifecycle a real return goes through. The avatar test
 * answers the camera, album and crop intents by hand and writes small JPEG files to the URIs those
 * intents carry.
 */
package com.brimevio.hostel.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brimevio.hostel.R;
import com.brimevio.hostel.entity.realm.City;
import com.brimevio.hostel.entity.realm.Province;
import com.brimevio.hostel.ui.AppMain;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends MineTestSupport {
    /**
     * Set by openSettings and kept so later checks can read the Mine tab's name after an edit.
     */
    private AppMain main;
    /**
     * Kept so the test can drive settings into the background and back while a sub-screen is on
     * top.
     */
    private ActivityController<Setting> settingController;
    private Setting setting;

    /** Logs in, opens the Mine tab and from its settings row the settings screen, with the profile loaded. */
    private void openSettings() {
        logIn("123456");
        main = mineTab().get();
        main.findViewById(R.id.ll_setting).performClick();
        // The intent that AppMain recorded for Setting is fed into a new controller, because
        // Robolectric records started activities without launching them.
        settingController = Robolectric.buildActivity(Setting.class, opened(main, Setting.class)).setup();
        setting = settingController.get();
        // The tests rely on the seed customer's birthday being June 18. Once that text shows, the
        // profile reply has been applied.
        waitFor(() -> text(setting, R.id.tv_birthday).equals("6月18日"));
    }

    /** Settings goes behind the screen it opened, and shows again when that one closes. */
    private <T extends Activity> T openFromSettings(int row, Class<T> cls) {
        setting.findViewById(row).performClick();
        T opened = next(setting, cls);
        // Pausing and stopping here means the later restart and resume run the same callbacks
        // settings gets when the covering screen closes.
        settingController.pause().stop();
        return opened;
    }

    private void backToSettings() {
        settingController.restart().resume();
    }

    /** Types as a user does: one character after another at the cursor. */
    private static void typeAtCursor(EditText et, String s) {
        // The cursor is moved to the end first, and each character is inserted separately, so any
        // filter or watcher on the field sees every keystroke as it would from a keyboard.
        et.setSelection(et.length());
        for (char ch : s.toCharArray()) et.getText().insert(et.getSelectionStart(), String.valueOf(ch));
    }

    @Test
    public void profileShowsAndNameAndSignatureAreEditedWithTheirLimits() {
        openSettings();
        assertEquals("林小夏", text(setting, R.id.tv_name));
        assertEquals("女", text(setting, R.id.tv_sex));
        assertEquals("本科", text(setting, R.id.tv_education));
        assertEquals("厦门", text(setting, R.id.tv_town));
        assertEquals("杭州", text(setting, R.id.tv_home));
        assertEquals("在路上，住进每一座城", text(setting, R.id.tv_sign));

        final MsgEdit name = openFromSettings(R.id.rl_name, MsgEdit.class);
        assertEquals("修改姓名", text(name, R.id.tv_center));
        EditText et = (EditText) name.findViewById(R.id.et_content);
        assertEquals("林小夏", et.getText().toString());
        // The delete button empties the field, so the nine typed characters start from nothing,
        // and the eight-character limit keeps the first eight.
        name.findViewById(R.id.img_del).performClick();
        typeAtCursor(et, "夏天里的小林同学呀");
        assertEquals("夏天里的小林同学", et.getText().toString()); // at most 8
        name.findViewById(R.id.tv_right).performClick();
        waitForText(name, "修改成功");
        waitFor(() -> name.isFinishing());
        assertEquals("夏天里的小林同学", server.customer(PHONE).getString("name"));
        assertEquals("夏天里的小林同学", storedUser().getName());
        assertEquals("夏天里的小林同学", text(main, R.id.tv_name)); // Mine refreshed on the change
        backToSettings();
        assertEquals("夏天里的小林同学", text(setting, R.id.tv_name));

        MsgEdit sign = openFromSettings(R.id.rl_sign, MsgEdit.class);
        assertEquals("修改签名", text(sign, R.id.tv_center));
        et = (EditText) sign.findViewById(R.id.et_content);
        typeAtCursor(et, "，也住进每一个人的故事里");
        // The field starts with the ten-character seed signature, and the appended text stops once
        // the total reaches 20.
        assertEquals(20, et.length()); // at most 20
        // Restoring the loaded signature leaves nothing to save, so the screen just closes. The
        // last customer/edit request is still the name edit, which has no signature key.
        et.setText("在路上，住进每一座城");
        sign.findViewById(R.id.tv_right).performClick(); // unchanged: just leaves
        assertTrue(sign.isFinishing());
        assertFalse(server.lastParams("customer/edit").containsKey("signature"));
    }

    @Test
    public void avatarFromCameraOrAlbumIsCroppedSquareUploadedAndStaysShown() throws Exception {
        // This must run before the avatar row is clicked, so that the media store authority can
        // answer while the camera intent is prepared.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        openSettings();
        setting.findViewById(R.id.rl_avatar).performClick();
        popupClick(R.id.tv_take);
        Intent camera = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No camera runs. The test writes a blue JPEG where the intent says the photo goes, and
        // then delivers RESULT_OK with no data, which is how a camera answers when EXTRA_OUTPUT
        // was given.
        writeJpeg(photo, Color.BLUE);
        shadowOf(setting).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = opened(setting, CropImageActivity.class);
        assertEquals(photo, crop.getData());
        // The defaults 0 and 1 differ, so the two values are equal only if both aspect extras are
        // present with the same value.
        assertEquals(crop.getIntExtra("aspect_x", 0), crop.getIntExtra("aspect_y", 1)); // square

        setting.findViewById(R.id.rl_avatar).performClick(); // the user changes his mind: the album
        popupClick(R.id.tv_select);
        Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = Uri.fromFile(new File(setting.getCacheDir(), "album.jpg"));
        writeJpeg(picked, Color.RED);
        // An album result carries the picked file's URI as intent data, and settings must pass
        // that same URI to the crop screen.
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        crop = opened(setting, CropImageActivity.class);
        assertEquals(picked, crop.getData());
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(cropped, Color.GREEN); // the crop screen writes its square to the output it was given
        // The crop result starts the upload. The server names the stored file head_*.jpg, and the
        // stored user's URL ends in /files/ followed by that name.
        shadowOf(setting).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        waitForText(setting, "修改成功");
        String head = server.customer(PHONE).getString("head_img");
        assertTrue(head, head.matches("head_.*\\.jpg"));
        assertTrue(storedUser().getHead_img().endsWith("/files/" + head));

        MsgEdit name = openFromSettings(R.id.rl_name, MsgEdit.class); // away and back: the new avatar still shows
        name.findViewById(R.id.iv_left).performClick();
        backToSettings();
        final ImageView avatar = (ImageView) setting.findViewById(R.id.iv_avatar);
        // Polled, because the avatar is drawn some time after resume.
        waitFor(() -> avatar.getDrawable() != null);
    }

    /** The device's media scanner, which the platform asks about a file:// photo output before the camera starts. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * The other operations return null or zero, so any query, insert, delete or update finds
         * or changes nothing.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void popupClick(int id) {
        // The avatar choices appear in a popup window rather than a dialog, so the button is
        // looked up in the latest popup's content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    private static void writeJpeg(Uri uri, int color) throws Exception {
        // The bitmap is 40 by 30 pixels, filled with one colour and saved as a JPEG at quality 90.
        // The URI's path is opened directly, so only file URIs work.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        FileOutputStream out = new FileOutputStream(new File(uri.getPath()));
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    @Test
    public void sexEducationAndBirthdayArePickedAndSaved() {
        openSettings();
        final MsgList sex = openFromSettings(R.id.rl_sex, MsgList.class);
        assertEquals("性别", text(sex, R.id.tv_center));
        ListView lv = (ListView) sex.findViewById(R.id.lv_main);
        assertEquals(3, rows(lv));
        // The end drawable, at index 2 of the relative compound drawables, marks the checked row.
        // Here it is row 1, the seed's value.
        assertNotNull(((TextView) row(lv, 1).findViewById(R.id.tv_tag)).getCompoundDrawablesRelative()[2]); // 女 is checked
        assertNull(((TextView) row(lv, 0).findViewById(R.id.tv_tag)).getCompoundDrawablesRelative()[2]);
        row(lv, 0).findViewById(R.id.rl_item).performClick(); // 男
        waitFor(() -> sex.isFinishing());
        // The request sends the choice as the code 1, while the server stores and returns the
        // label 男.
        assertEquals("1", server.lastParams("customer/edit").get("sex"));
        assertEquals("男", server.customer(PHONE).getString("sex"));
        assertEquals("男", storedUser().getSex());
        backToSettings();
        assertEquals("男", text(setting, R.id.tv_sex));

        final MsgList edu = openFromSettings(R.id.rl_education, MsgList.class);
        assertEquals("学历", text(edu, R.id.tv_center));
        row((ListView) edu.findViewById(R.id.lv_main), 1).findViewById(R.id.rl_item).performClick(); // 硕士
        waitFor(() -> edu.isFinishing());
        assertEquals("硕士", server.customer(PHONE).getString("education"));
        backToSettings();
        assertEquals("硕士", text(setting, R.id.tv_education));

        setting.findViewById(R.id.rl_birthday).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker y = (NumberPicker) d.findViewById(R.id.np_year), m = (NumberPicker) d.findViewById(R.id.np_month),
                day = (NumberPicker) d.findViewById(R.id.np_day);
        // Year, month and day are packed into one number so one assertion checks all three: 1992 *
        // 10000 + 6 * 100 + 18 = 19920618.
        assertEquals(1992 * 10000 + 6 * 100 + 18, y.getValue() * 10000 + m.getValue() * 100 + day.getValue());
        // The month goes to January, then the day goes to 31 and wraps to 1. The listener must
        // read that wrap as a move into the next month and cap the day at February's length.
        scroll(m, 1);
        scroll(day, 31);
        scroll(day, 1); // on past 31 January: February of leap 1992
        assertEquals(2, m.getValue());
        assertEquals(29, day.getMaxValue());
        // These values are set without calling the listener, so no month carry happens, and submit
        // saves 1990-03-05.
        y.setValue(1990);
        m.setValue(3);
        day.setValue(5);
        d.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> text(setting, R.id.tv_birthday).equals("3月5日"));
        // The date is sent as yyyy-MM-dd, while settings shows only the month and day.
        assertEquals("1990-03-05", server.customer(PHONE).getString("birthday"));
        assertEquals("1990-03-05", storedUser().getBirthday());
    }

    /** As a user's scroll does: the picker takes the value and tells its listener. */
    private static void scroll(NumberPicker p, int to) {
        // NumberPicker.setValue does not notify its OnValueChangeListener, so the listener is
        // taken from the shadow and called with the old and new values, as a fling would.
        int from = p.getValue();
        p.setValue(to);
        shadowOf(p).getOnValueChangeListener().onValueChange(p, from, to);
    }

    @Test
    public void hometownIsPickedFromProvincesThenCitiesKeptInRealm() throws Exception {
        openSettings();
        // The province screen leads to the city screen, and the hometown is saved only when a city
        // is picked.
        final Pro pro = openFromSettings(R.id.rl_town, Pro.class);
        assertEquals("故乡-省", text(pro, R.id.tv_center));
        final ListView provinces = (ListView) pro.findViewById(R.id.lv_main);
        // The server sends four provinces. Row 2, 福建省, carries the end drawable that marks the
        // current choice.
        waitFor(() -> rows(provinces) == 4);
        assertEquals("福建省", text(row(provinces, 2), R.id.tv_tag));
        assertNotNull(((TextView) row(provinces, 2).findViewById(R.id.tv_tag)).getCompoundDrawablesRelative()[2]);
        row(provinces, 1).findViewById(R.id.rl_item).performClick(); // 浙江省
        final Ct ct = next(pro, Ct.class);
        assertEquals("故乡-城市", text(ct, R.id.tv_center));
        final ListView cities = (ListView) ct.findViewById(R.id.lv_main);
        waitFor(() -> rows(cities) == 3);
        assertEquals("宁波市", text(row(cities, 1), R.id.tv_tag));
        server.stop(); // a failed edit leaves the city to be sent again
        row(cities, 1).findViewById(R.id.rl_item).performClick();
        // A failed save shows the connection error and leaves the city screen open, so the same
        // row can be sent again after the server restarts.
        waitForText(ct, "Failed to connect");
        server.start();
        row(cities, 1).findViewById(R.id.rl_item).performClick();
        waitFor(() -> ct.isFinishing());
        // A saved city closes both the city screen and the province screen under it.
        assertTrue(pro.isFinishing());
        JSONObject c = server.customer(PHONE);
        // The server and the stored user keep the names without the 省 and 市 suffixes shown in the
        // lists.
        assertEquals("浙江/宁波", c.getString("hometown_pro") + "/" + c.getString("hometown_city"));
        assertEquals("浙江/宁波", storedUser().getHometown_pro() + "/" + storedUser().getHometown_city());
        backToSettings();
        assertEquals("宁波", text(setting, R.id.tv_town));

        Realm realm = Realm.getDefaultInstance();
        // The first visit cached both lists in Realm: four provinces and the three cities whose
        // parent_id is 330000.
        assertEquals(4, realm.where(Province.class).findAll().size());
        assertEquals(3, realm.where(City.class).equalTo("parent_id", "330000").findAll().size());
        realm.close();
        server.stop(); // the second visit reads both lists from Realm
        // The current-residence row uses the same two screens, and with the server down they must
        // still fill both lists from Realm.
        Pro again = openFromSettings(R.id.rl_home, Pro.class);
        assertEquals("现居地-省", text(again, R.id.tv_center));
        ListView lv = (ListView) again.findViewById(R.id.lv_main);
        assertEquals(4, rows(lv));
        row(lv, 1).findViewById(R.id.rl_item).performClick();
        assertEquals(3, rows((ListView) next(again, Ct.class).findViewById(R.id.lv_main)));
    }

    @Test
    public void changePasswordOpensResetWithTheUsersPhoneLocked() {
        openSettings();
        // Opened from settings, the reset screen is titled as a password change and shows the
        // user's phone in a disabled field.
        Reset reset = openFromSettings(R.id.rl_update_pwd, Reset.class);
        assertEquals("重置密码", text(reset, R.id.tv_center));
        assertEquals(PHONE, text(reset, R.id.et_phone));
        assertFalse(reset.findViewById(R.id.et_phone).isEnabled());
    }
}
