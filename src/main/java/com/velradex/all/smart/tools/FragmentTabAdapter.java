/*
 * Serves a tab pager from two parallel lists, one of fragments and one of titles, so index i of
 * each belongs to the same page. getCount, getItem and getPageTitle all read those lists by
 * position.
 */
package com.velradex.all.smart.tools;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class FragmentTabAdapter extends FragmentPagerAdapter {

   private final List<Fragment> fragments;
   private final List<String> titles;


   FragmentTabAdapter(FragmentManager manager) {
      super(manager);
      this.fragments = new ArrayList<>();
      this.titles = new ArrayList<>();
   }

   public int getCount() {
      return this.fragments.size();
   }

   public CharSequence getPageTitle(int position) {
      return this.titles.get(position);
   }

   /**
    * Appending to both lists in one call keeps their sizes equal, which getPageTitle relies on
    * because it indexes titles with the same position as fragments.
    */
   void addFragment(Fragment fragment, String title) {
      this.fragments.add(fragment);
      this.titles.add(title);
   }

   public Fragment getItem(int position) {
      return this.fragments.get(position);
   }
}
