/*
 * A GridView with only the XML-inflation constructor and no added behaviour.
 */
package com.brinevik.gysdk.lifeservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 生活服务菜单网格
 */
public class DragGridView extends GridView {

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
