package cn.zenrevik.sing.ui.activities;
public class EntryActivity extends BaseActivity {}
