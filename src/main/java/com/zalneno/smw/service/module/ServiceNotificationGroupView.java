/*
 * Fills a list group with the city's notices under a fixed title. Each article becomes one row
 * showing its name, summary and publish time. A tap on a row goes to
 * ServiceOnClickLinstener.gotoNotification for that article.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.view.View;

import com.zalneno.smw.business.voice.vo.ArticleBasicVo;

import java.util.List;

/**
 * The city's notices (style 19): title and date of each; a tap opens the notice.
 */
public class ServiceNotificationGroupView extends ServiceListGroupView {

    public static class Params implements CachedGroupView.ServiceViewStyle {
        public List<ArticleBasicVo> articles;

        @Override
        public int getServiceViewStyle() {
            return 19;
        }
    }

    public ServiceNotificationGroupView(Context context, String from) {
        super(context, from);
    }

    public ServiceNotificationGroupView(View root, String from) {
        super(root, from);
    }

    @Override
    public void fillData(Object data, int screenwidth) {
        setTitle("通知公告", null);
        // articles must be non-null because the loop has no guard. An empty list leaves only the
        // title.
        for (final ArticleBasicVo article : ((Params) data).articles) {
            // article is final so that each anonymous listener captures its own row's article
            // rather than the loop's last one.
            addRow(article.getName(), article.getSummary(), article.getPubTime(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ServiceOnClickLinstener.gotoNotification(getActivity(), article);
                }
            });
        }
    }
}
