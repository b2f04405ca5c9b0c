/*
 * Shows PlainFragment's form with a content box, an optional contact box and a submit button.
 * onSubmit checks the content and sends it, with the stored ticket and city, through
 * UserProxy.publishFeedback.
 */
package com.zalneno.smw.ui.fragment;

import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.utils.SpUtils;

/**
 * Feedback: the text and a contact are sent to the server for the selected city.
 */
public class FeedbackFragment extends PlainFragment {

    @Override
    protected String defaultTitle() {
        return "意见反馈";
    }

    @Override
    protected void findView() {
        super.findView();
        showForm("请输入您的意见", "联系方式（选填）", "提交");
    }

    @Override
    protected void onSubmit(String content, String contact) {
        // Only empty content is refused; contact may be empty.
        if (content.isEmpty()) {
            toast("请输入您的意见");
            return;
        }
        // The ticket and city are read at submit time, so they reflect the current login and the
        // selected city.
        String ticket = SpUtils.getStringToSp(getActivity(), "current_access_ticket");
        String city = SpUtils.getStringToSp(getActivity(), "selected_city_code");
        UserProxy.getInstance(getActivity()).publishFeedback(content, contact, city, ticket,
                new UserProxy.VertifyLoginCallback() {
                    @Override
                    public void onSuccess(String result) {
                        toast("提交成功，感谢您的反馈");
                        // The page closes only on success; on failure the text stays for another
                        // try and the return code is shown.
                        popBack();
                    }

                    @Override
                    public void onFailed(String rtnCode) {
                        toast("提交失败：" + rtnCode);
                    }
                });
    }
}
