package cn.zenrevik.sing.ui.activities;
public class MainActivity extends BaseFragmentActivity {}
