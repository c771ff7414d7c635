package cn.zenrevik.sing.ui.activities.main;
public class SquareNearFragment extends cn.zenrevik.sing.ui.fragment.BaseFragment {}
