package cn.zenrevik.sing.ui.activities.main;
public class WorkListFragment extends cn.zenrevik.sing.ui.fragment.BaseFragment {}
