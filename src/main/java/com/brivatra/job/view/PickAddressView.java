/*
 * Four linked wheel pickers for a province, city, county and street tree built from AreaUnitBean
 * sub-units, with OK and cancel buttons that report to an AreaPickerListener. setData fills every
 * wheel and takes the first entry at each level. Each wheel's select listener reloads the wheels
 * below it and resets them to their first entry. cities, counties and streets hold the children of
 * the current choice one level up, and selectedArea holds the chosen street bean. setData must run
 * before the user touches a wheel, because the listeners call equals on selected names that start
 * out null.
 */
package com.brivatra.job.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivatra.job.R;
import com.brivatra.job.bean.AreaUnitBean;

import java.util.ArrayList;
import java.util.List;

public class PickAddressView extends LinearLayout {
    private WheelView provinceWheel, cityWheel, countyWheel, streetWheel;

    private TextView cancelView, okView;
    private AreaPickerListener listener;
    /**
     * Names of the current choice at each level. The province, county and street listeners compare
     * against them to skip reloading when the same item is picked again.
     */
    protected String selectedProvince, selectedCity, selectedCounty, selectedStreet;
    /**
     * Runs parallel to provinces, so wheel index i maps to both provinceNames.get(i) and
     * provinces.get(i).
     */
    protected ArrayList<String> provinceNames = new ArrayList<>();
    protected boolean dataLoaded = false;
    /**
     * Street bean passed to the listener on OK; it changes whenever the street wheel or a wheel
     * above it changes.
     */
    private AreaUnitBean selectedArea;
    List<AreaUnitBean> cities = new ArrayList<>();
    List<AreaUnitBean> provinces;
    List<AreaUnitBean> counties = new ArrayList<>();
    List<AreaUnitBean> streets = new ArrayList<>();
    private Context context;

    /**
     * Only this constructor inflates the layout and binds the wheels; the three-argument one
     * leaves every view field null.
     */
    public PickAddressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.address, this);
        this.context = context;
        bindViews();
    }

    public PickAddressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void bindViews() {
        provinceWheel = (WheelView) findViewById(R.id.province);
        cityWheel = (WheelView) findViewById(R.id.city);
        countyWheel = (WheelView) findViewById(R.id.county);
        streetWheel = (WheelView) findViewById(R.id.street);
        cancelView = (TextView) findViewById(R.id.box_cancel);
        okView = (TextView) findViewById(R.id.box_ok);

        provinceWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void onSelected(int index, String item) {
                String tmp = provinceNames.get(index);
                if (!selectedProvince.equals(tmp)) {
                    selectedProvince = tmp;
                    // A new province sets off a chain: its cities fill the city wheel set to index
                    // 0, that city's counties fill the county wheel, and that county's streets
                    // fill the street wheel. Each level needs at least one sub-unit, or get(0)
                    // throws.
                    ArrayList<String> cityNames = new ArrayList<>();

                    cities = provinces.get(index).getSubUnits();
                    for (int i = 0; i < cities.size(); i++) {
                        cityNames.add(cities.get(i).getName());
                    }
                    cityWheel.refreshData(cityNames);
                    cityWheel.setDefault(0);
                    selectedCity = cityNames.get(0);

                    ArrayList<String> countyNames = new ArrayList<>();

                    counties = cities.get(0).getSubUnits();
                    for (int i = 0; i < counties.size(); i++) {
                        countyNames.add(counties.get(i).getName());
                    }
                    countyWheel.refreshData(countyNames);
                    countyWheel.setDefault(0);
                    selectedCounty = countyNames.get(0);

                    ArrayList<String> outStreetNames = new ArrayList<>();
                    streets = counties.get(0).getSubUnits();
                    for (int i = 0; i < streets.size(); i++) {
                        AreaUnitBean mOutStreetBean = streets.get(i);
                        outStreetNames.add(mOutStreetBean.getName());
                    }
                    streetWheel.refreshData(outStreetNames);
                    streetWheel.setDefault(0);
                    selectedStreet = outStreetNames.get(0);
                    selectedArea = streets.get(0);
                }
            }

            @Override
            public void onChanged(int index, String item) {

            }
        });
        cityWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void onSelected(int index, String item) {
                // Unlike the province listener, this one reloads counties and streets on every
                // selection, even of the same city, and it leaves selectedCity unchanged.
                ArrayList<String> countyNames = new ArrayList<>();

                counties = cities.get(index).getSubUnits();
                for (int i = 0; i < counties.size(); i++) {
                    countyNames.add(counties.get(i).getName());
                }
                countyWheel.refreshData(countyNames);
                countyWheel.setDefault(0);
                selectedCounty = countyNames.get(0);

                ArrayList<String> outStreetNames = new ArrayList<>();
                streets = counties.get(0).getSubUnits();
                for (int i = 0; i < streets.size(); i++) {
                    AreaUnitBean mOutStreetBean = streets.get(i);
                    outStreetNames.add(mOutStreetBean.getName());
                }
                streetWheel.refreshData(outStreetNames);
                streetWheel.setDefault(0);
                selectedStreet = outStreetNames.get(0);
                selectedArea = streets.get(0);
            }

            @Override
            public void onChanged(int index, String item) {

            }
        });

        countyWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void onSelected(int index, String item) {
                // When the county is unchanged, streets and selectedArea are left as they were.
                String tmp = counties.get(index).getName();
                if (!selectedCounty.equals(tmp)) {
                    selectedCounty = tmp;
                    streets = counties.get(index).getSubUnits();
                    ArrayList<String> streetNames = new ArrayList<>();
                    for (int i = 0; i < streets.size(); i++) {
                        AreaUnitBean mStreetBean = streets.get(i);
                        streetNames.add(mStreetBean.getName());
                    }
                    streetWheel.refreshData(streetNames);
                    streetWheel.setDefault(0);
                    selectedStreet = streetNames.get(0);
                    selectedArea = streets.get(0);
                }
            }

            @Override
            public void onChanged(int index, String item) {

            }
        });
        streetWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void onSelected(int index, String item) {
                String tmp = streets.get(index).getName();
                if (!selectedStreet.equals(tmp)) {
                    selectedStreet = tmp;
                }
                // selectedArea is set even when the name matches, so two streets with the same
                // name still resolve to the bean at the picked index.
                selectedArea = streets.get(index);
            }

            @Override
            public void onChanged(int index, String item) {

            }
        });
        okView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The address text joins four names with no separator, so "A", "B", "C" and
                    // "D" give "ABCD". The province comes from provinceNames at the wheel's
                    // selected index, the city and county from the wheels' shown text, and the
                    // street from selectedStreet.
                    listener.onAreaSelected(
                            provinceNames.get(provinceWheel.getSelected()) + cityWheel.getSelectedText() + countyWheel.getSelectedText()
                                    + selectedStreet
                            , selectedArea
                    );
                }
            }
        });
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * The listener gets onAreaSelected from OK and onCancel from the cancel button; while it is
     * null, both clicks do nothing.
     */
    public void setOnTopClicklistener(AreaPickerListener topListener) {
        listener = topListener;
    }

    /**
     * Expects the root bean's sub-units to be provinces nested down to streets, with at least one
     * entry at every level along the first branch. It uses setData on the wheels, while the
     * listeners use refreshData.
     */
    public void setData(AreaUnitBean bean) {
        provinces = bean.getSubUnits();
        cities = new ArrayList<>();
        provinceNames.clear();
        for(int i =0;i<provinces.size();i++){
            AreaUnitBean mBean = provinces.get(i);
            provinceNames.add(mBean.getName());
        }
        provinceWheel.setData(provinceNames);
        provinceWheel.setDefault(0);
        selectedProvince = provinceNames.get(0);
        // cities here is a new list holding the first province's city beans, so it is not the
        // bean's own list until it is reassigned below.
        cities.addAll(provinces.get(0).getSubUnits());
        ArrayList<String> cityNames = new ArrayList<>();
        for(int i = 0;i<cities.size();i++){
            cityNames.add(cities.get(i).getName());
        }

        cityWheel.setData(cityNames);
        cityWheel.setDefault(0);
        selectedCity = cityNames.get(0);

         counties = cities.get(0).getSubUnits();
        ArrayList<String> countyNames = new ArrayList<>();
        for (int i = 0; i < counties.size(); i++) {
            countyNames.add(counties.get(i).getName());
        }
        countyWheel.setData(countyNames);
        countyWheel.setDefault(0);
        selectedCounty = countyNames.get(0);

         streets = counties.get(0).getSubUnits();
        ArrayList<String> outStreetNames = new ArrayList<>();
        for (int i = 0; i < streets.size(); i++) {
            AreaUnitBean mOutStreetBean = streets.get(i);
            outStreetNames.add(mOutStreetBean.getName());
        }
        streetWheel.setData(outStreetNames);
        streetWheel.setDefault(0);
        selectedStreet = outStreetNames.get(0);

        // Points the three lists at the beans' own sub-unit lists, just as the listeners assign
        // them, and makes the first street the initial selectedArea.
        cities = provinces.get(0).getSubUnits();
        counties = cities.get(0).getSubUnits();
        streets = counties.get(0).getSubUnits();
        selectedArea = streets.get(0);
    }
}
