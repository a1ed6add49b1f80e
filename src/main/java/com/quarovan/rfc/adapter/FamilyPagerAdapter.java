/*
 * Backs a ViewPager with a caller-owned list of fragments and a parallel list of titles, and lets
 * the caller swap an entry of the fragment list for a new fragment. instantiateItem compares the
 * fragment the state adapter hands back for a slot with the one now in the list, and adds the
 * list's fragment when they differ. destroyItem removes fragments that left the list, and
 * getItemPosition returns POSITION_NONE for them so the pager rebuilds those pages after
 * notifyDataSetChanged.
 */
package com.quarovan.rfc.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FamilyPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The caller's list itself is kept, not a copy, so replacing an element and calling
     * notifyDataSetChanged is how a page changes.
     */
    private List<Fragment> fragmentList;
    private List<String> titleList;
    private Context context;
    private FragmentManager mFragmentManager;

    public FamilyPagerAdapter(FragmentManager fm, List<Fragment> list, List<String> titles, Context context) {
        super(fm);
        this.fragmentList = list;
        this.titleList = titles;
        this.context = context;
        this.mFragmentManager = fm;
    }

    @Override
    public Fragment getItem(int i) {
        return fragmentList.get(i);
    }

    @Override
    public int getCount() {
        return this.fragmentList.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list is indexed by page position, so it must hold at least as many entries as
        // the fragment list.
        return titleList.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The superclass returns the fragment it already holds for this slot, or one built from
        // getItem; after a replacement that held fragment is stale and fails the identity check
        // below.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        Fragment newFragment = fragmentList.get(position);
        if(fragment == newFragment){
            //不需要改变
            return fragment;
        }
        //添加新的Fragment
        mFragmentManager.beginTransaction().add(container.getId(),newFragment).commitNowAllowingStateLoss();
        return newFragment;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        Fragment fragment = (Fragment) object;
        if(fragmentList.contains(fragment)){
            super.destroyItem(container,position,fragment);
        }else {
            //Fragment不在List中，一般表示该Fragment已经被replace过
            mFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
    }

    @Override
    public int getItemPosition(Object obj) {
        return ((Fragment) obj).isAdded()
                && fragmentList.contains(obj) ? fragmentList.indexOf(obj)
                : POSITION_NONE;
    }
}
