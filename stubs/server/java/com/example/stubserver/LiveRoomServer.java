// Stand-in for the live-room socket.io server of XeWebActivity: rooms, event_act relay, pushed quizzes (push_test), scored answers.
package com.example.stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Relays event_act messages over socket.io. joinLive and leaveLive move a client into or out of a
 * room and tell the others. pushTest broadcasts a quiz from app.json's live_tests and opens an
 * answer set. answerTest scores the first answer per jwt, or per session when there is no jwt, and
 * credits coins through ApiServer when one is attached.
 */
public class LiveRoomServer {
    static final ObjectMapper JSON = new ObjectMapper();
    final SocketIOServer io;
    final ApiServer api;
    final Map<String, Object> tests;
    final Map<String, Map<String, Object>> current = new ConcurrentHashMap<>();
    final Map<String, Map<String, Boolean>> answers = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    LiveRoomServer(int port, ApiServer api) throws IOException {
        this.api = api;
        tests = (Map<String, Object>) JSON.readValue(new File(System.getProperty("stubserver.data", "stubs/server/data"), "app.json"), Map.class).get("live_tests");
        Configuration c = new Configuration();
        c.setHostname("127.0.0.1");
        c.setPort(port);
        c.getSocketConfig().setReuseAddress(true);
        io = new SocketIOServer(c);
        io.addEventListener("event_act", Object.class, (client, data, ack) ->
                act(client, data instanceof String ? JSON.readValue((String) data, Map.class) : (Map<String, Object>) data));
    }

    public static LiveRoomServer start(int port, ApiServer api) throws IOException {
        LiveRoomServer s = new LiveRoomServer(port, api);
        s.io.start();
        return s;
    }

    public static void main(String[] a) throws IOException {
        if (a.length > 1) System.setProperty("stubserver.data", a[1]);
        // Started alone, no ApiServer is attached, so right answers earn no coins.
        LiveRoomServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 18303, null);
        System.out.println("[live] listening on http://127.0.0.1:" + s.io.getConfiguration().getPort() + " (stdin: push <room> <testId>)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String l; (l = in.readLine()) != null; ) {
            String[] w = l.trim().split("\\s+");
            if (w.length == 3 && w[0].equals("push")) System.out.println(s.pushTest(w[1], w[2]) ? "[live] pushed" : "[live] no test " + w[2]);
        }
    }

    static Map<String, Object> msg(String fun, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("event_fun", fun);
        m.put("msg", text);
        return m;
    }

    @SuppressWarnings("unchecked")
    public boolean pushTest(String room, String testId) {
        Map<String, Object> t = (Map<String, Object>) tests.get(testId), m = msg("push_test", "老师发布了一道题");
        if (t == null) return false;
        Map<String, Object> info = new LinkedHashMap<>(t);
        info.put("id", testId);
        current.put(room, info);
        answers.put(room + "/" + testId, new ConcurrentHashMap<>());
        m.put("data", Map.of("test_info", info));
        io.getRoomOperations(room).sendEvent("event_act", m);
        System.out.println("[live] room=" + room + " push_test " + testId + " to " + io.getRoomOperations(room).getClients().size() + " client(s)");
        return true;
    }

    void act(SocketIOClient c, Map<String, Object> m) {
        String fun = String.valueOf(m.get("event_fun")), room = String.valueOf(m.get("room")), jwt = String.valueOf(m.get("jwt"));
        System.out.println("[live] " + fun + " room=" + room);
        if (fun.equals("joinLive") || fun.equals("leaveLive")) {
            boolean join = fun.equals("joinLive");
            if (join) c.joinRoom(room);
            else c.leaveRoom(room);
            c.sendEvent("event_act", msg(fun, join ? "已进入直播间" : "已离开直播间"));
            io.getRoomOperations(room).sendEvent("event_act", c, msg("msg_tis", join ? "有同学进入直播间" : "有同学离开直播间"));
        } else if (fun.equals("answerTest")) {
            Map<String, Object> t = current.get(room);
            String id = String.valueOf(m.get("id")), text;
            List<?> a = (List<?>) m.get("answer");
            Map<String, Boolean> done = t == null || !id.equals(t.get("id")) ? null : answers.get(room + "/" + id);
            boolean right = a != null && !a.isEmpty() && t != null && String.valueOf(t.get("right")).equals(String.valueOf(a.get(0)));
            if (done == null) text = "本题已结束";
            else if (done.putIfAbsent(jwt.isEmpty() || jwt.equals("null") ? c.getSessionId().toString() : jwt, right) != null) text = "请勿重复作答";
            else {
                int coin = right ? ((Number) t.get("present_integral")).intValue() : 0;
                if (coin > 0 && api != null) api.addCoins(jwt, coin);
                text = right ? "回答正确，获得" + coin + "金币" : "回答错误";
                System.out.println("[live] room=" + room + " test " + id + ": " + done.values().stream().filter(b -> b).count() + "/" + done.size() + " right");
            }
            Map<String, Object> r = msg("answerTest", text);
            r.put("id", id);
            r.put("right", right);
            c.sendEvent("event_act", r);
        }
    }
}
