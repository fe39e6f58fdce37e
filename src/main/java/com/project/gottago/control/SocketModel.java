/*
 * Process-wide holder of socket state: start launches SocketService unless the model is already
 * marked running, and setState records the running flag and the PacketSender used by send.
 * Messages given to send while no sender is set are only logged and dropped. sendAudio wraps a
 * single audio packet in its own message before sending.
 */
package com.project.gottago.control;

import android.content.Context;
import android.content.Intent;

import com.common.base.util.Logger;
import com.project.gottago.model.socket.OutputMessageBuffer;
import com.project.gottago.model.socket.PacketSender;
import com.project.gottago.model.socket.PttAudioPacket;
import com.project.gottago.model.socket.SocketService;

public class SocketModel {

	private boolean running = false;

	private PacketSender sender = null;

	SocketModel() {

	}

	public static SocketModel getInstance() {
		return SocketModelHolder.instance;
	}

	public void start(Context context) {
		Logger.log(1, "SocketModel start " + context + " " + running + " <----");
		// running changes only through setState, so each start call made before then starts the
		// service again.
		if (context != null && !running) {
			Intent service = new Intent(context, SocketService.class);
			context.startService(service);
			Logger.log(1, "SocketModel start " + context + " " + running + " 1 ---->");
		}
		Logger.log(1, "SocketModel start " + context + " " + running + " ---->");
	}

	public void send(OutputMessageBuffer message) {
		if (sender != null) {
			sender.send(message);
		} else {
			Logger.log(1, "SocketModel " + this + "send mSendImpl = null");
		}
	}

	/**
	 * Each audio chunk goes out in a message of its own.
	 */
	public void sendAudio(PttAudioPacket packet) {
		OutputMessageBuffer message = new OutputMessageBuffer(false);
		message.addPacket(packet);
		send(message);
	}

	public void setState(boolean running, PacketSender impl) {
		Logger.log(1, "SocketModel " + this + "setState " + running + " impl " + impl);
		this.running = running;
		sender = impl;
	}


}
