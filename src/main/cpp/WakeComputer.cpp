// Native library WakeComputer: MainActivity.sendWol sends the Wake-on-LAN magic packet.
#include <jni.h>

#include <arpa/inet.h>
#include <cctype>
#include <cstdlib>
#include <cstring>
#include <sys/socket.h>
#include <unistd.h>

// Reads a MAC written as six hex pairs separated by ':'.
static bool parseMac(const char *text, unsigned char mac[6]) {
	if (strlen(text) != 17) {
		return false;
	}
	for (int i = 0; i < 17; i++) {
		if (i % 3 == 2 ? text[i] != ':' : !isxdigit((unsigned char) text[i])) {
			return false;
		}
	}
	for (int i = 0; i < 6; i++) {
		mac[i] = (unsigned char) strtoul(text + i * 3, nullptr, 16);
	}
	return true;
}

// Six 0xFF bytes, then the MAC sixteen times, sent over UDP to port 9 of the broadcast address, or
// of the address that WOL_ADDRESS names.
static bool sendMagicPacket(const unsigned char mac[6]) {
	unsigned char packet[102];
	memset(packet, 0xFF, 6);
	for (int i = 0; i < 16; i++) {
		memcpy(packet + 6 + i * 6, mac, 6);
	}
	const char *address = getenv("WOL_ADDRESS");
	sockaddr_in target = {};
	target.sin_family = AF_INET;
	target.sin_port = htons(9);
	if (inet_pton(AF_INET, address != nullptr ? address : "255.255.255.255", &target.sin_addr) != 1) {
		return false;
	}
	int sock = socket(AF_INET, SOCK_DGRAM, 0);
	if (sock < 0) {
		return false;
	}
	int on = 1;
	setsockopt(sock, SOL_SOCKET, SO_BROADCAST, &on, sizeof(on));
	ssize_t sent = sendto(sock, packet, sizeof(packet), 0, (sockaddr *) &target, sizeof(target));
	close(sock);
	return sent == (ssize_t) sizeof(packet);
}

extern "C" JNIEXPORT jboolean JNICALL Java_com_prirefen_wakeonlan_MainActivity_sendWol(JNIEnv *env, jclass,
		jstring macText) {
	const char *text = env->GetStringUTFChars(macText, nullptr);
	unsigned char mac[6];
	bool sent = parseMac(text, mac) && sendMagicPacket(mac);
	env->ReleaseStringUTFChars(macText, text);
	return sent ? JNI_TRUE : JNI_FALSE;
}
