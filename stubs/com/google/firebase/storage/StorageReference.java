// Stand-in for Cloud Storage for Firebase's StorageReference (not served): a path under the local bucket folder.
package com.google.firebase.storage;

public class StorageReference {
    private final FirebaseStorage storage;
    final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(storage, path.isEmpty() ? name : path + "/" + name);
    }

    public String getPath() {
        return "/" + path;
    }

    public UploadTask putBytes(byte[] bytes) {
        return new UploadTask(this, new java.io.File(storage.root, path), bytes);
    }
}
