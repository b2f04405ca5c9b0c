/*
 * Builds the rows from the active account in the local accounts database and shows them above a
 * form with only a log-out button. A row is told apart by its text prefix. The photo row starts an
 * image pick whose result is JPEG-encoded and uploaded. The nickname and address rows push
 * UpdateNicknameFragment with a mode and a source. Log-out goes through SettingFragment.logout,
 * tells the listener and pops the page.
 */
package com.zalneno.smw.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;

import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.utils.SpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's details (the nickname and address rows open their change page, the photo
 * row the system's image picker), with log-out; the listener hears of the log-out and a new photo.
 */
public class PersonalInfoFragment extends PlainFragment {

    /**
     * Set by the opener through setOnPersonalStateChangedListener; while no listener is set, the
     * events go unheard.
     */
    public interface OnPersonalStateChangedListener {
        void onLogout();

        void onRefreshContent();

        void onHeadChanged();
    }

    /**
     * Request code that lets onActivityResult tell the photo pick's result apart from others.
     */
    private static final int PICK_PHOTO = 1;

    private OnPersonalStateChangedListener listener;

    public void setOnPersonalStateChangedListener(OnPersonalStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected String defaultTitle() {
        return "个人信息";
    }

    @Override
    protected void findView() {
        super.findView();
        UserModel user = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
        final List<String> rows = new ArrayList<String>();
        // With no active account no rows are added, so the grid shows the no-data note and only
        // the log-out button is left.
        if (user != null) {
            rows.add("用户名：" + user.getmUserName());
            rows.add("昵称：" + user.getmNickname());
            rows.add("姓名：" + user.getmName());
            rows.add("手机：" + user.getmMobileNum());
            rows.add("实名认证：" + (user.hasRealNameVerify() ? "已认证" : "未认证"));
            rows.add("地址：" + user.getAddress());
            rows.add("头像：点击更换");
        }
        showItems(rows);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are matched by their label text, so a label changed when the rows are built
                // must also be changed in these checks.
                if (rows.get(position).startsWith("头像：")) {
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
                    return;
                }
                boolean nickname = rows.get(position).startsWith("昵称：");
                if (nickname || rows.get(position).startsWith("地址：")) {
                    // change mode (1); source 1 is the nickname, 2 the address
                    Bundle args = new Bundle();
                    args.putInt("SET_OR_CHANGE_NICKNAME", 1);
                    args.putInt("SOURCE", nickname ? 1 : 2);
                    UpdateNicknameFragment page = new UpdateNicknameFragment();
                    page.setArguments(args);
                    pushFragment(page);
                }
            }
        });
        // Both hints are null, so both fields are hidden and the form is only the log-out button.
        showForm(null, null, "退出登录");
    }

    @Override
    protected void onSubmit(String value1, String value2) {
        // The log-out runs before the listener hears of it and before the page is popped.
        SettingFragment.logout(getActivity());
        if (listener != null) {
            listener.onLogout();
        }
        popBack();
    }

    /** The picked picture goes to the server as a base64 JPEG; a cancelled pick sends nothing. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result of this request that carries a content uri goes on; anything
        // else returns without a message.
        if (requestCode != PICK_PHOTO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap picture = null;
        // try-with-resources closes the stream even when decoding fails.
        try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
            picture = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // shown as a failure below
        }
        // decodeStream returns null for data it cannot read as an image, so an unreadable file and
        // an IO error both end in the same toast.
        if (picture == null) {
            toast("修改头像失败");
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The whole bitmap is encoded at quality 90 of 100 at its decoded size, with no scaling.
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        UserModel user = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
        // The upload carries the account's user id, the JPEG as one-line base64 (NO_WRAP adds no
        // line breaks) and, as the last argument, the stored access ticket.
        UserProxy.getInstance(getActivity()).updatePhotoByBase64(user.getmUserid(),
                Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP), new UserProxy.UserOperationCallback() {
                    @Override
                    public void onSuccess() {
                        if (listener != null) {
                            listener.onHeadChanged();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        toast("修改头像失败");
                    }
                }, SpUtils.getStringToSp(getActivity(), "current_access_ticket"));
    }
}
