package cn.zenrevik.sing.ui.activities.main;
public class SquareFragment extends cn.zenrevik.sing.ui.fragment.BaseFragment {}
