package cn.zenrevik.sing.ui.activities.main;

import cn.zenrevik.sing.util.UrlUtils;

class SquareFragmentHandler extends com.b.a.a.f {
    final SquareFragment fragment;

    SquareFragmentHandler(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int statusCode, String content) {
        super.a(statusCode, content);
        // Only a body that is a JSON object is passed on; any other body leaves the current data
        // on screen.
        if (UrlUtils.isJsonObject(content)) {
            fragment.showData(content, true);
        }
    }
}
