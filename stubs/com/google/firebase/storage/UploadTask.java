// Stand-in for Cloud Storage for Firebase's UploadTask (not served): writes the bytes on a background thread and
// completes with a snapshot, or fails with the write error.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileOutputStream;

public class UploadTask extends Task<UploadTask.TaskSnapshot> {
    UploadTask(StorageReference ref, File file, byte[] bytes) {
        new Thread(() -> {
            try {
                File dir = file.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new java.io.IOException("cannot create " + dir);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
                finish(new TaskSnapshot(ref, bytes.length), null, false);
            } catch (Exception e) {
                finish(null, e, false);
            }
        }, "UploadTask").start();
    }

    public class TaskSnapshot {
        private final StorageReference storage;
        private final long bytesTransferred;

        TaskSnapshot(StorageReference storage, long bytesTransferred) {
            this.storage = storage;
            this.bytesTransferred = bytesTransferred;
        }

        public StorageReference getStorage() {
            return storage;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }
    }
}
