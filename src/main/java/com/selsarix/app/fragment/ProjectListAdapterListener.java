/*
 * Gives ProjectListAdapter's click callback a reference to its ProjectListFragment; apart from the
 * constructor, the class declares no methods.
 */
package com.selsarix.app.fragment;

import com.selsarix.app.adapter.ProjectListAdapter;

/**
 * 项目列表适配器回调
 */
class ProjectListAdapterListener implements ProjectListAdapter.ProjectListClickListener {

	final ProjectListFragment fragment;

    ProjectListAdapterListener(ProjectListFragment fragment){
        this.fragment = fragment;
    }
}
