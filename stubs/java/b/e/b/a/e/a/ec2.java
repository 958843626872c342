// Stand-in for the Google Mobile Ads SDK's client holder (not served here).
package b.e.b.a.e.a;

public final class ec2 {
    public static final ec2 j = new ec2();

    public final sb2 b_4 = new sb2();

    private ec2() {
    }
}
