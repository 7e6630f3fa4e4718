package jp.calvotor.puyo15th.base_d.android;

/**
 * Matrices are 16 floats, row-major with the translation in the last column. GLShader passes them
 * to glUniformMatrix4fv without transposing and multiplies vectors on the left, which cancels out.
 */
public class GLMatrixUtil {


	/**
	 * 単位行列を作成する。
	 * @return [0]-[15]までの単位行列
	 */
	public static float[] MakeIdentityMatrix() {
		return new float[] {
			1.0f, 0.0f, 0.0f, 0.0f,
			0.0f, 1.0f, 0.0f, 0.0f,
			0.0f, 0.0f, 1.0f, 0.0f,
			0.0f, 0.0f, 0.0f, 1.0f
		};
	}


	/**
	 * 平行移動行列を作成する。
	 *
	 * @param Tx
	 * @param Ty
	 * @param Tz
	 * @return [0]-[15]までの変換行列
	 */
	public static float[] MakeTranslateMatrix(float Tx, float Ty, float Tz) {
		float[] out = {
			1.0f, 0.0f, 0.0f, Tx,
			0.0f, 1.0f, 0.0f, Ty,
			0.0f, 0.0f, 1.0f, Tz,
			0.0f, 0.0f, 0.0f, 1.0f
		};
		return out;
	}


	/**
	 * スケール行列を作成する。
	 *
	 * @param Sx
	 * @param Sy
	 * @param Sz
	 * @return [0]-[15]までの変換行列
	 */
	public static float[] MakeScaleMatrix(float Sx, float Sy, float Sz) {
		float[] out = {
			Sx, 0.0f, 0.0f, 0.0f,
			0.0f, Sy, 0.0f, 0.0f,
			0.0f, 0.0f, Sz, 0.0f,
			0.0f, 0.0f, 0.0f, 1.0f
		};
		return out;
	}


	/**
	 * 回転行列を作成する。(角度は度指定)
	 *
	 * @param pAngle 角度(度)
	 * @param pX 回転軸X
	 * @param pY 回転軸Y
	 * @param pZ 回転軸Z
	 * @return [0]-[15]までの変換行列
	 */
	public static float[] MakeRotateMatrix(float pAngle, float pX, float pY, float pZ) {
		double lExRadians = Math.toRadians(pAngle);
		float lS = (float)Math.sin(lExRadians);
		float lC = (float)Math.cos(lExRadians);
		// This is the axis-angle rotation. The axis must be unit length, or the result also
		// scales.
		float[] out = {
			pX * pX * (1 - lC) + lC, pX * pY * (1 - lC) - pZ * lS, pX * pZ * (1 - lC) + pY * lS, 0,
			pY * pX * (1 - lC) + pZ * lS, pY * pY * (1 - lC) + lC, pY * pZ * (1 - lC) - pX * lS, 0,
			pX * pZ * (1 - lC) - pY * lS, pY * pZ * (1 - lC) + pX * lS, pZ * pZ * (1 - lC) + lC, 0,
			0, 0, 0, 1
		};
		return out;
	}


	/**
	 * 正射影
	 *
	 * @param left
	 * @param right
	 * @param bottom
	 * @param top
	 * @param near
	 * @param far
	 * @return [0]-[15]までの変換行列
	 */
	public static float[] MakeOrthoMatrix(float left, float right, float bottom, float top, float near, float far) {
		float r_l = right - left;
		float t_b = top - bottom;
		float f_n = far - near;
		// Equal left and right, top and bottom, or near and far values divide by zero and give
		// Infinity or NaN.
		float tx = -(right + left) / (right - left);
		float ty = -(top + bottom) / (top - bottom);
		// The near value is 8192 and the far value is -8192 as passed, so both z signs stay in the
		// clip range.
		float tz = -(far + near) / (far - near);

		float out[] = {
			2.0f / r_l, 0.0f, 0.0f, tx,
			0.0f, 2.0f / t_b, 0.0f, ty,
			0.0f, 0.0f, 2.0f / f_n, tz,
			0.0f, 0.0f, 0.0f, 1.0f
		};

		return out;
	}


	/**
	 * 行列の積をとる
	 *
	 * @param GL_Matrix1
	 * @param GL_Matrix2
	 * @return [0]-[15]までの変換行列
	 */
	public static float[] MatrixMultiply(float[] GL_Matrix1, float[] GL_Matrix2) {
		float[] out = new float[16];
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				float m = 0.0f;
				for (int n = 0; n < 4; n++) {
					// out = Matrix1 x Matrix2 in row-major order. Both arrays need at least 16
					// elements.
					m = m + GL_Matrix1[i * 4 + n] * GL_Matrix2[n * 4 + j];
				}
				out[i * 4 + j] = m;
			}
		}
		return out;
	}
}
