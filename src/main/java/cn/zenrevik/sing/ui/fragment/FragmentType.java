/*
 * Fragment kinds; BaseFragment defaults to Type_Sub_Flag.
 */
package cn.zenrevik.sing.ui.fragment;

enum FragmentType {
	Type_Sub_Flag,
	Type_Main_Flag,
	Type_Content_Flag;
}
