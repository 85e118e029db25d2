/*
 * Checks when fj's location requests send the game an address through setGps. Robolectric's
 * location manager delivers each fix, and HostGeocoder answers it with the addresses the test
 * sets. fix() reads back every setGps line the game has received since the start, so if the list
 * is unchanged after a fix, that fix sent nothing.
 */
package com.bm.fj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.HostGeocoder.class)
public class LocationTest {
	/** The host's geocoder: answers every fix with the addresses a test gives. */
	@Implements(Geocoder.class)
	public static class HostGeocoder {
		/**
		 * This field is static so the shadow and the test share it. fix() replaces it before each
		 * fix.
		 */
		static List<Address> answer = new ArrayList<>();

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return answer;
		}
	}

	private fj game;
	private ShadowLocationManager locations;

	@Before
	public void start() {
		game = Launch.startGame();
		locations = shadowOf(game.getSystemService(LocationManager.class));
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
	}

	@After
	public void reset() {
		// A static field outlives each test's fj, so it is set back to 0 before the next test.
		GameHandler.LocationServerState = 0;
	}

	private static Address address(String country, String locality, String subLocality) {
		Address a = new Address(Locale.CHINA);
		a.setCountryName(country);
		a.setLocality(locality);
		a.setSubLocality(subLocality);
		return a;
	}

	private void request(String method) throws Exception {
		Game.call(method);
		// Runs whatever the call posted to the main thread before the test checks the listeners or
		// delivers a fix.
		ShadowLooper.idleMainLooper();
	}

	private List<String> fix(Address... answer) {
		// List.of rejects null elements and returns an immutable list, so it is copied into a
		// mutable one.
		HostGeocoder.answer = new ArrayList<>(List.of(answer));
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(39.98);
		fix.setLongitude(116.31);
		locations.simulateLocation(fix);
		ShadowLooper.idleMainLooper();
		List<String> gps = new ArrayList<>(Game.received());
		gps.removeIf(line -> !line.startsWith("setGps "));
		return gps;
	}

	@Test
	public void firstFixGivesTheGameItsAddressOnce() throws Exception {
		request("startGps");
		assertEquals(List.of("setGps 中国北京市海淀区"), fix(address("中国", "北京市", "海淀区")));
		// A second fix with another city adds no line, because the first fix ended the request.
		assertEquals(List.of("setGps 中国北京市海淀区"), fix(address("中国", "上海市", null)));
	}

	@Test
	public void missingPartsTakeTheDefaultsAndNoAddressGivesNothing() throws Exception {
		request("getLocation");
		// With country and locality null, the expected text falls back to 中国 and 石家庄市. A null
		// sub-locality adds nothing.
		assertEquals(List.of("setGps 中国石家庄市"), fix(address(null, null, null)));
		request("getLocation");
		// The list still holds one line: an empty geocoder answer sends no setGps.
		assertEquals(List.of("setGps 中国石家庄市"), fix());
	}

	@Test
	public void pendingRequestRegistersNothingMoreAndAFixEndsIt() throws Exception {
		request("getLocation");
		fix(address("中国", "北京市", "海淀区"));
		assertEquals(Collections.emptyList(), locations.getLocationUpdateListeners());
		request("getLocation");
		assertEquals(1, locations.getLocationUpdateListeners().size());

		LocationManager manager = game.getSystemService(LocationManager.class);
		manager.removeUpdates(((GameHandler) game.mHandler).mLocationListener01);
		// The listener was removed outside fj, but GameHandler's state still counts the request as
		// open, so this call registers nothing.
		request("getLocation");
		assertEquals(Collections.emptyList(), locations.getLocationUpdateListeners());
	}
}
