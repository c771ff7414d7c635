package cn.zenrevik.sing.ui.activities.family;

/**
 * 搜索家族列表回调
 */
class FamilySearchCallback extends com.b.a.a.f {
    final FamilySearchActivity activity;

    FamilySearchCallback(FamilySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b() {
        super.b();
    }

    @Override
    public void a(int i, String s) {
        super.a(i, s);
        // The body goes to showSearchResult unchecked. Errors only reach the superclass.
        activity.showSearchResult(s);
    }

    @Override
    public void a(Throwable throwable, String s) {
        super.a(throwable, s);
    }
}
