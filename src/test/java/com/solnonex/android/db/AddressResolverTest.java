/*
 * Walks the region data shipped with the app. Beijing must be the first province, every province
 * must have at least one city, and every city at least one area.
 */
package com.solnonex.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.solnonex.android.model.AddressBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressResolverTest {

    @Test
    public void readsProvincesCitiesAndAreasFromShippedData() {
        AddressResolver resolver = AddressResolver.getInstance(RuntimeEnvironment.getApplication());
        List<AddressBean> provinces = resolver.getProvince();
        // The first province is Beijing with id 11.
        assertEquals("11", provinces.get(0).getId());
        assertEquals("北京市", provinces.get(0).getName());
        for (AddressBean province : provinces) {
            List<AddressBean> cities = resolver.getCity(province.getId());
            // The province name is the failure message, so an empty one is named in the report.
            assertFalse(province.getName(), cities.isEmpty());
            for (AddressBean city : cities) {
                assertFalse(city.getName(), resolver.getAreaList(city.getId()).isEmpty());
            }
        }
        // The first area of Beijing's first city has id 110101.
        assertEquals("110101", resolver.getAreaList(resolver.getCity("11").get(0).getId()).get(0).getId());
    }
}
