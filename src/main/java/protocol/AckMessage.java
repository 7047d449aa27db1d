package protocol;

/** A "P" sync request or its "PCA" acknowledgement: the basket of messages it covers, if any. */
public final class AckMessage extends WireMessage {
    public boolean hasBasket;
    public MessageBasket basket;

    @Override
    protected void setField(int number, Object value) {
        if (number == 1) {
            byte[] data = (byte[]) value;
            basket = new MessageBasket();
            basket.mergeFrom(0, data.length, data);
            hasBasket = true;
        }
    }

    @Override
    protected void writeFields(java.io.ByteArrayOutputStream out) {
        if (hasBasket) {
            writeBytes(out, 1, basket.toByteArray());
        }
    }
}
