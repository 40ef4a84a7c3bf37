// Stand-in for the pile-firmware FTP server that the backend's firmware-version answer names (ftpServerPath,
// ftpServerPort, ftpServerUser, ftpServerPassword): an in-memory FakeFtpServer (MockFtpServer) on 127.0.0.1 that
// serves each firmware of the backend seed at versionDownloadPath/fileName, with the bytes of
// standin/ftp/<fileName> from the class path (made by make-firmware.py beside this file).
package standin.ftp;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.mockftpserver.core.command.CommandHandler;
import org.mockftpserver.core.session.DefaultSession;
import org.mockftpserver.core.session.Session;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class FirmwareFtpServer {

    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    /** FakeFtpServer whose control socket and passive data sockets listen on 127.0.0.1 only. */
    private static final class LoopbackFtpServer extends FakeFtpServer {
        LoopbackFtpServer() {
            serverSocketFactory = port -> new ServerSocket(port, 50, LOOPBACK);
        }

        @Override
        protected Session createSession(Socket socket) {
            // The session looks its command handlers up by name only; hand it this server's.
            Map<String, CommandHandler> handlers = new AbstractMap<String, CommandHandler>() {
                @Override public CommandHandler get(Object name) { return getCommandHandler((String) name); }
                @Override public Set<Entry<String, CommandHandler>> entrySet() { return Collections.emptySet(); }
            };
            return new DefaultSession(socket, handlers) {
                { serverSocketFactory = port -> new ServerSocket(port, 1, LOOPBACK); }
            };
        }
    }

    private final FakeFtpServer ftp;
    private final Map<String, Integer> files;

    private FirmwareFtpServer(FakeFtpServer ftp, Map<String, Integer> files) {
        this.ftp = ftp;
        this.files = files;
    }

    /**
     * Starts on 127.0.0.1 at the port (0 = any free one). The login is ftp.user / ftp.password (both
     * "anonymous" by default, as the backend announces them); for "anonymous" any password is taken.
     */
    public static FirmwareFtpServer start(int port) {
        FakeFtpServer ftp = new LoopbackFtpServer();
        ftp.setServerControlPort(port);
        // commons-net picks its LIST parser from the SYST answer; the fake file system lists in Unix style.
        ftp.setSystemName("UNIX");
        UnixFakeFileSystem fs = new UnixFakeFileSystem();
        fs.add(new DirectoryEntry("/"));
        Map<String, Integer> files = new LinkedHashMap<>();
        for (JsonElement e : seedFirmware()) {
            JsonObject f = e.getAsJsonObject();
            String name = f.get("fileName").getAsString();
            String path = f.get("versionDownloadPath").getAsString().replaceAll("/+$", "") + "/" + name;
            byte[] data = resource("/standin/ftp/" + name);
            if (data == null) {
                System.err.println("[ftp] no firmware file " + name + " on the class path; " + path + " not served");
                continue;
            }
            FileEntry file = new FileEntry(path);
            file.setContents(data);
            fs.add(file);
            files.put(path, data.length);
        }
        ftp.setFileSystem(fs);
        String user = System.getProperty("ftp.user", "anonymous");
        UserAccount account = new UserAccount(user, System.getProperty("ftp.password", "anonymous"), "/");
        if ("anonymous".equals(user)) account.setPasswordCheckedDuringValidation(false);
        ftp.addUserAccount(account);
        ftp.start();
        if (!ftp.isStarted()) throw new IllegalStateException("cannot bind 127.0.0.1:" + port);
        return new FirmwareFtpServer(ftp, files);
    }

    public int port() { return ftp.getServerControlPort(); }
    public void stop() { ftp.stop(); }
    /** The served paths and their sizes in bytes. */
    public Map<String, Integer> files() { return Collections.unmodifiableMap(files); }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("ftp.port", 2121);
        FirmwareFtpServer s = start(port);
        System.out.println("[ftp] listening on 127.0.0.1:" + s.port() + ", serving " + s.files());
    }

    private static Iterable<JsonElement> seedFirmware() {
        try (InputStream in = FirmwareFtpServer.class.getResourceAsStream("/standin/backend/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("firmware");
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    private static byte[] resource(String name) {
        try (InputStream in = FirmwareFtpServer.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }
}
