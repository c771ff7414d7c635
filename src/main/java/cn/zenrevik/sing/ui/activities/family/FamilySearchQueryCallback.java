package cn.zenrevik.sing.ui.activities.family;

/**
 * 关键词搜索结果回调
 */
class FamilySearchQueryCallback extends com.b.a.a.f {
    final FamilySearchActivity activity;

    FamilySearchQueryCallback(FamilySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b() {
        super.b();
        activity.showProgressDialog("正在搜索...");
    }

    @Override
    public void a(int i, String s) {
        super.a(i, s);
        // The dialog shown in b() is dismissed on both response paths, before the result is shown.
        activity.dismissProgressDialog();
        activity.showSearchResult(s);
    }

    @Override
    public void a(Throwable throwable, String s) {
        super.a(throwable, s);
        activity.dismissProgressDialog();
    }
}
