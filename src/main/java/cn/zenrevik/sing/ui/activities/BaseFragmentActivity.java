package cn.zenrevik.sing.ui.activities;
public class BaseFragmentActivity extends android.support.v4.app.FragmentActivity {}
