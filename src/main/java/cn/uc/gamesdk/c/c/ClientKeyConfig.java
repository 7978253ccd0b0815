package cn.uc.gamesdk.c.c;

/**
 * 客户端密钥配置<br>
 * The RSA key pair was made for this project: its private key lies only in the stand-in
 * service server under stubs/.
 */
public final class ClientKeyConfig {
    private static final ClientKeyConfig INSTANCE = new ClientKeyConfig();
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAveS8AcKgpm2j5S4TrCSA"
            + "ig4odMdq3AtsVpfbtUIKaaFZBLhiSLugdNAIv0h4GlBu1+fbIZQkQhjmXshL5PXy"
            + "aSS32CF+xkamnJfrAKFLaKhhXzn6laKpI+3HMFU8DJH+O4+wFMKu30OX1VgT+QNi"
            + "Z5QvXjWbFgSLHutu7F/TXqVeLiq6wvVcNxm9wWW/wPPgZOT+3UBqy1vhegH0/22T"
            + "5JPIorunCNJ1fU0aJZJN8hBQLv+dHljMWUxUqG7uPo5StHw7qQJxD4A8WlqsD/0/"
            + "l8OTwGHWPoVHz+2/+EqbmgC8QPLA02MbKGL0tmzyuSfvA7x/lO0cAlEr2HdZzXIb"
            + "EwIDAQAB";
    private static final int PUBLIC_KEY_VERSION = 1;

    private ClientKeyConfig() {
    }

    public static ClientKeyConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The public key, Base64 of its X.509 encoding.
     */
    public String getPublicKey() {
        return PUBLIC_KEY;
    }

    public int getPublicKeyVersion() {
        return PUBLIC_KEY_VERSION;
    }
}
