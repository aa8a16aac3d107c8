/*
 * Backend replacement (stand-in) for the portal's video upload: POST /video/upload?mobile=..&name=..
 * with the file's bytes as the body. Each file is stored in a temporary folder, one folder per phone
 * number; the reply {"status","desc","data"} tells what was stored (mobile, name, size), or status
 * "400" when the number, the name or the bytes are missing.
 */
package backend;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

final class VideoApi {
    private static Path root;

    private VideoApi() {
    }

    static void register() throws IOException {
        root = Files.createTempDirectory("video-uploads");
        Backend.on(Backend.PORTAL_PORT, "/video/upload", VideoApi::upload);
    }

    private static Backend.Reply upload(Backend.Req req) throws Exception {
        String mobile = req.param("mobile");
        String name = req.param("name");
        if (mobile == null || !mobile.matches("\\d+") || name == null || req.raw.length == 0) {
            return Backend.Reply.json(new JSONObject().put("status", "400").put("desc", "缺少手机号、文件名或视频"));
        }
        name = new File(name).getName();
        Path file = Files.createDirectories(root.resolve(mobile)).resolve(name);
        Files.write(file, req.raw);
        return Backend.Reply.json(new JSONObject().put("status", "200").put("desc", "上传成功").put("data",
                new JSONObject().put("mobile", mobile).put("name", name).put("size", Files.size(file))));
    }
}
