package com.cybelio.poster.maker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class Fragment1 extends Fragment implements ExitAdapter.OnExitItemClickListener {

    private RecyclerView recyclerView;
    private ExitAdapter adapter;
    List<ExitIconDetail> list;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The grid is filled again from the static data each time the view is created.
        View view = inflater.inflate(R.layout.fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        list = ConstantFunFreeAppsValley.getFragmentOneData();
        adapter = new ExitAdapter(list);

        // Three columns wide.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        adapter.setOnExitItemClickListener(this);

        return view;
    }

    @Override
    public void OnItemClick(View v, int position) {

        // The position indexes the same list the adapter was built from, so the link matches the
        // tapped item.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getUrl())));
    }
}
