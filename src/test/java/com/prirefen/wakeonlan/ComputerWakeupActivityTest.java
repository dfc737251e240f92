/*
 * Checks that the wakeup screen builds a Wake-on-LAN magic packet from the MAC in its intent
 * extras and sends it over UDP to the given IP on port 9. A real loopback socket receives it, so
 * the exact bytes can be compared. The second test checks that sendWol returns false for a MAC it
 * cannot parse.
 */
package com.prirefen.wakeonlan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ComputerWakeupActivityTest {
	@Test
	public void wakeUpSendsTheMagicPacket() throws Exception {
		// The MAC uses '-' and '.' separators, and status "N" is expected to show as OFF.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComputerWakeupActivity.class)
				.putExtra(Constants.TXT_VALUE_NAME, "Alpha")
				.putExtra(Constants.TXT_VALUE_IP, "127.0.0.1")
				.putExtra(Constants.TXT_VALUE_MAC, "00-1A.2B-3C.4D-5E")
				.putExtra(Constants.TXT_VALUE_STATUS, "N");
		ComputerWakeupActivity screen = Robolectric.buildActivity(ComputerWakeupActivity.class, intent).setup().get();
		assertEquals("Detect server state:OFF", ((TextView) screen.findViewById(R.id.textIpDesc)).getText().toString());

		// Six 0xFF bytes followed by the MAC repeated 16 times: 6 + 16 × 6 = 102 bytes.
		byte[] expected = new byte[102];
		Arrays.fill(expected, 0, 6, (byte) 0xFF);
		for (int i = 6; i < 102; i += 6) {
			System.arraycopy(new byte[] {0x00, 0x1A, 0x2B, 0x3C, 0x4D, 0x5E}, 0, expected, i, 6);
		}
		// The socket is bound before the click so the datagram is not lost. The 5 s timeout makes
		// receive fail instead of hanging if nothing is sent.
		try (DatagramSocket socket = new DatagramSocket(9, InetAddress.getByName("127.0.0.1"))) {
			socket.setSoTimeout(5000);
			screen.findViewById(R.id.buttonWakeup).performClick();
			DatagramPacket packet = new DatagramPacket(new byte[200], 200);
			socket.receive(packet);
			assertArrayEquals(expected, Arrays.copyOf(packet.getData(), packet.getLength()));
		}
		assertEquals("sent magic package to computer\nComputer state is:OFF", ((TextView) screen.findViewById(R.id.textInfo)).getText().toString());
	}

	@Test
	public void sendWolRefusesAMacItCannotRead() {
		// Only five groups, one short of a MAC.
		assertFalse(MainActivity.sendWol("00:1A:2B:3C:4D"));
	}
}
