/*
 * Compiles an arithmetic string once into a tree of nested lambdas that can then be evaluated many
 * times against different variable contexts. Parsing is recursive descent: parseExpression handles
 * + and -, parseTerm handles * and /, and parseFactor handles unary signs, parentheses, numbers,
 * names and ^. Lower levels bind tighter. Each ExpressionParser instance keeps a cursor, so it is
 * meant for a single parse call, and the static parse makes a fresh one each time.
 */
package com.github.zaltenex.blueprint.core.util;

import java.util.Map;

/**
 * Utility class for parsing and evaluating mathematical expressions at runtime.
 * Supports standard operators (+, -, *, /, ^), parentheses, and custom variables.
 */
public class MathUtils {

    /**
     * A compiled, executable mathematical expression.
     */
    public interface MathExpression {
        /**
         * Evaluates the expression within the provided context.
         *
         * @param ctx The context containing variable values.
         * @return The calculated result as a double.
         */
        double evaluate(ExpressionContext ctx);
    }

    /**
     * Provides variable values to the math expression during evaluation.
     */
    public interface ExpressionContext {
        /**
         * Retrieves the value of a variable.
         *
         * @param name The name of the variable.
         * @return The numeric value of the variable.
         */
        double getVariable(String name);

        /**
         * Creates an empty context that defaults all variables to 0.0.
         *
         * @return An empty ExpressionContext.
         */
        static ExpressionContext empty() {
            return name -> 0.0;
        }

        /**
         * Creates a context from a standard Map; missing variables default to 0.0.
         *
         * @param vars The map containing variable names and values.
         * @return An ExpressionContext backed by the map.
         */
        static ExpressionContext of(Map<String, Double> vars) {
            // The lambda keeps a reference to the map and reads it on every lookup, so changes
            // made to the map after creation show up in later evaluations.
            return name -> vars.getOrDefault(name, 0.0);
        }
    }

    /**
     * A recursive descent parser for mathematical expressions.
     */
    public static class ExpressionParser {
        private final String str;
        /**
         * pos starts at -1 so the first nextChar lands on index 0. ch holds the current character,
         * or -1 once the input is used up.
         */
        private int pos = -1, ch;

        public ExpressionParser(String str) {
            this.str = str;
        }

        /**
         * Parses an expression string into an executable MathExpression.
         *
         * @param expression The math string to parse.
         * @return A compiled MathExpression.
         * @throws RuntimeException if the expression contains syntax errors.
         */
        public static MathExpression parse(String expression) {
            return new ExpressionParser(expression).parse();
        }

        private void nextChar() {
            ch = (++pos < str.length()) ? str.charAt(pos) : -1;
        }

        private boolean consume(int charToEat) {
            while (ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n') nextChar();
            if (ch == charToEat) {
                nextChar();
                return true;
            }
            return false;
        }

        public MathExpression parse() {
            nextChar();
            MathExpression x = parseExpression();
            // Trailing whitespace passes this check because the last consume call has already
            // moved past it. In "1 " the cursor ends at 2, which equals the length.
            if (pos < str.length()) throw new RuntimeException("Unexpected token at position " + pos + ": " + (char) ch);
            return x;
        }

        private MathExpression parseExpression() {
            MathExpression x = parseTerm();
            for (; ; ) {
                // The left-hand result is folded in on each pass, so chains associate left to
                // right: "8-3-2" becomes (8-3)-2 = 3. Copying into a and b gives the lambda
                // effectively final captures.
                if (consume('+')) { var a = x; var b = parseTerm(); x = ctx -> a.evaluate(ctx) + b.evaluate(ctx); }
                else if (consume('-')) { var a = x; var b = parseTerm(); x = ctx -> a.evaluate(ctx) - b.evaluate(ctx); }
                else return x;
            }
        }

        private MathExpression parseTerm() {
            MathExpression x = parseFactor();
            for (; ; ) {
                // Division follows double arithmetic, so 1/0 gives Infinity and 0/0 gives NaN,
                // with no exception thrown.
                if (consume('*')) { var a = x; var b = parseFactor(); x = ctx -> a.evaluate(ctx) * b.evaluate(ctx); }
                else if (consume('/')) { var a = x; var b = parseFactor(); x = ctx -> a.evaluate(ctx) / b.evaluate(ctx); }
                else return x;
            }
        }

        private MathExpression parseFactor() {
            if (consume('+')) return parseFactor();
            // A sign applies to a whole factor, including any ^ inside it. So "-2^2" yields -(2^2)
            // = -4, and "2^-1" yields 0.5.
            if (consume('-')) { var a = parseFactor(); return ctx -> -a.evaluate(ctx); }

            // The unary consume calls above have already skipped leading whitespace, so startPos
            // points at the first character of a number or name.
            int startPos = this.pos;
            MathExpression x;

            if (consume('(')) {
                x = parseExpression();
                if (!consume(')')) throw new RuntimeException("Expected ')' at position " + pos);
            } else if ((ch >= '0' && ch <= '9') || ch == '.') {
                while ((ch >= '0' && ch <= '9') || ch == '.') nextChar();
                double val = Double.parseDouble(str.substring(startPos, this.pos));
                x = ctx -> val;
            } else if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || ch == '_') {
                while ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || ch == '_' || (ch >= '0' && ch <= '9')) nextChar();
                String name = str.substring(startPos, this.pos);
                // Only the name is captured. Its value is looked up in the context each time the
                // expression is evaluated.
                x = ctx -> ctx.getVariable(name);
            } else {
                // Reached for an operator where an operand should be, such as "*2", and for empty
                // input, where ch is -1 at position 0.
                throw new RuntimeException("Unexpected character at position " + pos + ": " + (char) ch);
            }

            if (consume('^')) {
                var a = x;
                // The right side is parsed as a full factor, which may itself end in ^, so powers
                // associate right to left: "2^3^2" gives 2^9 = 512.
                var b = parseFactor();
                x = ctx -> Math.pow(a.evaluate(ctx), b.evaluate(ctx));
            }
            return x;
        }
    }
}
