/*
 * Shows jobs as a timeline in a RecyclerView through JobTimeLineAdapter. onCreate fixes the
 * orientation to vertical with reversed set, builds the matching layout manager, then fills jobs
 * and attaches the adapter. The toolbar's up arrow behaves like back.
 */
package com.brivatra.job.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.brivatra.job.R;
import com.brivatra.job.adapter.JobTimeLineAdapter;
import com.brivatra.job.bean.Orientation;
import com.brivatra.job.bean.ResumeJobBean;

import java.util.ArrayList;
import java.util.List;

public class TimeLineActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private Orientation orientation;
    private boolean reversed;
    private JobTimeLineAdapter adapter;
    private List<ResumeJobBean> jobs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Both values must be set before createLayoutManager and the adapter read them.
        this.orientation = Orientation.VERTICAL;
        this.reversed = true;

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(createLayoutManager());
        // Tells RecyclerView that adapter content changes do not alter its own size.
        recyclerView.setHasFixedSize(true);
        setupRecyclerView();
    }

    private LinearLayoutManager createLayoutManager() {
        final LinearLayoutManager llm;
        // Only HORIZONTAL gives a horizontal list; every other value is vertical. Neither branch
        // reverses the layout, because the reversed flag goes to the adapter instead.
        if (orientation == Orientation.HORIZONTAL) {
            llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        } else {
            llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        }
        return llm;
    }

    private void setupRecyclerView() {
        // Runs before the adapter is created with the jobs list.
        loadJobs();
    /*
     * Create custom adapter with a
     * given list and orientation.
     */
        adapter = new JobTimeLineAdapter(jobs, orientation, reversed);
        recyclerView.setAdapter(adapter);
    }

    private void loadJobs(){
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow, enabled in onCreate, is handled as a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
