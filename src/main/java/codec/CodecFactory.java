package codec;

import app.channel.PhotonMessageCodec;

import kotlin.jvm.functions.Function0;

/**
 * Builds the message codec of one Pigeon API when its lazy holder is first read. kind is the
 * API's number; it picks the type table of PhotonMessageCodec that the API's messages carry.
 */
public final class CodecFactory implements Function0<Object> {
    public final int kind;

    public CodecFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 2: // carrier login host API
                return new PhotonMessageCodec(0);
            case 3: // Android push host API
            case 4: // push Flutter API
            case 5: // push host API
                return new PhotonMessageCodec(1);
            case 6: // global event Flutter API
            case 7: // global event host API
                return new PhotonMessageCodec(2);
            case 13: // gift player host API
            case 14: // gift player Flutter API
                return new PhotonMessageCodec(14);
            case 15: // HTTP-DNS host API
                return new PhotonMessageCodec(7);
            case 17: // MK Flutter API
            case 18: // MK global host API
            case 19: // MK host API
                return new PhotonMessageCodec(9);
            case 21: // network metrics host API
                return new PhotonMessageCodec(11);
            default: // 22, 23, 24: the Photon IM conversation, init and message APIs
                return new PhotonMessageCodec(12);
        }
    }
}
